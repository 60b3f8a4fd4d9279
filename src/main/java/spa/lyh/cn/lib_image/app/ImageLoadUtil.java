/*
 * Fetches a picture through the shared OkHttp client. It decodes the picture on OkHttp's thread
 * and sets it on the main thread. The view's tag holds the url it last asked for, so a late answer
 * meant for an earlier url is dropped.
 */
package spa.lyh.cn.lib_image.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import spa.lyh.cn.lib_https.CommonOkHttpClient;

/**
 * Loads a picture off the main thread and sets it on the main thread. A view that was handed
 * another url meanwhile keeps that one.
 */
public class ImageLoadUtil {

    public static void displayImage(Context context, final String url, final ImageView imageView) {
        // The tag is set before the empty check. A recycled view given an empty url therefore
        // drops any load still pending for its old url, though it keeps the picture it shows.
        imageView.setTag(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CommonOkHttpClient.getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                // The body is fully read into bytes, so the response can be closed before
                // decoding.
                response.close();
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A null bitmap means the bytes were not a picture. The tag test skips
                        // stale answers: a view given url A and then B ignores A's picture.
                        if (bitmap != null && url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
