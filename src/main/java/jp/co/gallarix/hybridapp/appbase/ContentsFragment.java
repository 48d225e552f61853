package jp.co.gallarix.hybridapp.appbase;

import android.app.Fragment;

import java.util.Map;

public class ContentsFragment extends Fragment {
    public interface OnRequestPermissionsResultHandler {
        void onRequestPermissionsResult(Map<String, Boolean> result);
    }

    public interface OnActivityResultHandler {
        void onActivityResult(d.a_2 result);
    }
}
