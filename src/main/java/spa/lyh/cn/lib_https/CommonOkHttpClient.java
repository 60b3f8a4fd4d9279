/*
 * Holds one OkHttpClient, used here and by ImageLoadUtil, and one Gson. get() queues a GET request
 * on OkHttp's threads. It turns the JSON body into an object of the asked type, or catches the
 * exception that stops it. deliver() posts either result to the main thread, where an Exception
 * goes to onFailure and anything else to onSuccess.
 */
package spa.lyh.cn.lib_https;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;

/**
 * GETs off the main thread. A JSON body is read into the asked type and handed to the listener on
 * the main thread; a failed call or an unreadable body reaches onFailure.
 */
public class CommonOkHttpClient {
    /**
     * Sharing one client lets every request use the same connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    public static OkHttpClient getClient() {
        return client;
    }

    public static void get(String url, final Type type, final DisposeDataListener listener) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures pass on the IOException itself as the failure reason.
                deliver(listener, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response on every path, including a failed parse.
                try (Response r = response) {
                    // The HTTP status is not checked; any body is parsed. Callers judge the answer
                    // by JsonFromServer.code, as MainActivity does with 200.
                    Object obj = gson.fromJson(r.body().string(), type);
                    if (obj == null) {
                        // Gson returns null for an empty body. Throwing turns that into an
                        // onFailure call, so onSuccess never gets null.
                        throw new JsonParseException("empty body");
                    }
                    deliver(listener, r.headers(), obj);
                } catch (Exception e) {
                    deliver(listener, null, e);
                }
            }
        });
    }

    /**
     * The result's type decides the branch, so a parsed object must never be an Exception.
     */
    private static void deliver(final DisposeDataListener listener, final Headers headers, final Object result) {
        if (listener == null) {
            // RequestCenter.countAD passes no listener, so its answer is dropped here.
            return;
        }
        // OkHttp callbacks run off the main thread. Posting lets listeners touch views and show
        // toasts.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result instanceof Exception) {
                    listener.onFailure(result);
                } else {
                    listener.onSuccess(headers, result);
                }
            }
        });
    }
}
