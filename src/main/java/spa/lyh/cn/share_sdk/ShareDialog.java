/*
 * A panel that shows a four-column grid of share platforms. platforms and packages are parallel
 * resource arrays, so the tapped position picks both. setWebPage stores the text to send, and a
 * tap sends it to that package's app. Each tap then reports the result to the listener and closes
 * the panel.
 */
package spa.lyh.cn.share_sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import spa.lyh.cn.share_sdk.adapter.ShareThirdAdapter;
import spa.lyh.cn.share_sdk.interfaces.OnItemClickListener;
import spa.lyh.cn.share_sdk.interfaces.ShareResultListener;

/**
 * The share panel: an icon for each platform of share_platforms. A tap sends the page's title and
 * url to that platform's app (share_packages, same order) and tells the result listener.
 */
public class ShareDialog extends Dialog {
    private String title;
    private String url;
    private ShareResultListener resultListener;

    public ShareDialog(Activity activity) {
        super(activity);
        final List<String> platforms = Arrays.asList(activity.getResources().getStringArray(R.array.share_platforms));
        final String[] packages = activity.getResources().getStringArray(R.array.share_packages);
        ShareThirdAdapter adapter = new ShareThirdAdapter(activity, platforms);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // share_packages must hold at least as many entries as share_platforms, or this
                // index runs past its end.
                share(platforms.get(position), packages[position]);
            }
        });
        RecyclerView rc = new RecyclerView(activity);
        rc.setLayoutManager(new GridLayoutManager(activity, 4));
        rc.setAdapter(adapter);
        setContentView(rc);
    }

    /**
     * Should come before any tap. Until then title and url are null, and the sent text reads "null
     * null".
     */
    public void setWebPage(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public void setResultListener(ShareResultListener listener) {
        resultListener = listener;
    }

    private void share(String platform, String packageName) {
        // setPackage limits the send to that one app, so no chooser appears.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(packageName)
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, title + " " + url);
        boolean sent = true;
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No activity in that package takes the send, usually because the app is not
            // installed. Sent only means the app opened, not that the share went through.
            sent = false;
        }
        if (resultListener != null) {
            resultListener.onResult(platform, sent);
        }
        // The panel closes after every tap, whether the app opened or not.
        dismiss();
    }
}
