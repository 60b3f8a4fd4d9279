package spa.lyh.cn.share_sdk.interfaces;

public interface ShareResultListener {
    /**
     * sent is false when the platform's app is not installed.
     */
    void onResult(String platform, boolean sent);
}
