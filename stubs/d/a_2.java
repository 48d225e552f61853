package d;

import android.content.Intent;

/**
 * Stand-in for AndroidX activity's ActivityResult: a result code and its data.
 */
public final class a_2 {
    public final int a;
    public final Intent b;

    public a_2(int resultCode, Intent data) {
        this.a = resultCode;
        this.b = data;
    }
}
