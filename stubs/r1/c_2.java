package r1;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import I.f_2;

/**
 * Stand-in for AndroidX core's platform-backed ContentInfoCompat builder (API 31); field b holds
 * the input method's content.
 */
public final class c_2 implements I.c_2 {
    public Object b;

    public c_2(ClipData clip, int source) {
    }

    @Override
    public void p(Uri link) {
    }

    @Override
    public void o(Bundle extras) {
    }

    @Override
    public f_2 g() {
        return new f_2();
    }
}
