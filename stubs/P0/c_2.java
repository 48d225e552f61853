package P0;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Stand-in for Google Play services' provider-install task.
 */
public final class c_2 extends AsyncTask<Void, Void, Integer> {
    public final Context a;
    public final a_2 b;

    public c_2(Context context, a_2 listener) {
        this.a = context;
        this.b = listener;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return 0;
    }

    @Override
    protected void onPostExecute(Integer code) {
        if (code == 0) {
            b.a();
        } else {
            b.b(code, null);
        }
    }
}
