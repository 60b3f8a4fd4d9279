package com.zennolor.mobile.puxinbaonews.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zennolor.mobile.puxinbaonews.R;
import com.zennolor.mobile.puxinbaonews.listener.OnViewClickListener;

/**
 * The "more" panel of a page. A tap on its link row hands the row and the position to the
 * listener, then the panel closes.
 */
public class MoreDialog {

    public static void showDialog(Activity activity, final int position, final OnViewClickListener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_more);
        dialog.findViewById(R.id.ll_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v, position);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
