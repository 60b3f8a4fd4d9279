package spa.lyh.cn.lib_https.listener;

import okhttp3.Headers;

/**
 * Receives a request's parsed result, or its failure, on the main thread.
 */
public interface DisposeDataListener {
    void onSuccess(Headers headers, Object responseObj);

    void onFailure(Object reasonObj);
}
