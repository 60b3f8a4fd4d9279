/*
 * Base fragment that shows short toasts on its host activity.
 */
package com.zennolor.mobile.puxinbaonews.base;

import android.app.Fragment;
import android.widget.Toast;

public class BaseFragment extends Fragment {

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
