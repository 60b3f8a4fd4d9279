/*
 * Callback interface passing the clicked view and its position index.
 */
package spa.lyh.cn.share_sdk.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
