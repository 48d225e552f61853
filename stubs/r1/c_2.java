package r1;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import I.f_2;

/**
 * Stand-in under one shortened name for two AndroidX core classes: InputContentInfoCompat (field b
 * holds the input method's content, an M.g_2) and, made with (ClipData, source), the
 * platform-backed ContentInfoCompat builder of API 31+.
 */
public final class c_2 implements I.c_2 {
    public Object b;
    private ContentInfo.Builder builder;

    public c_2(M.g_2 content) {
        this.b = content;
    }

    public c_2(ClipData clip, int source) {
        this.builder = new ContentInfo.Builder(clip, source);
    }

    @Override
    public void p(Uri link) {
        builder.setLinkUri(link);
    }

    @Override
    public void o(Bundle extras) {
        builder.setExtras(extras);
    }

    @Override
    public f_2 g() {
        return new f_2(builder.build());
    }
}
