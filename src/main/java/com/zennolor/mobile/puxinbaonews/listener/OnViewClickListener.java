/*
 * Callback for a tap on a view, with the row position.
 */
package com.zennolor.mobile.puxinbaonews.listener;

import android.view.View;

public interface OnViewClickListener {
    void onClick(View view, int position);
}
