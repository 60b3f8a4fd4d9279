/*
 * Callback for each SpaPlayer state change, called after the player handles it.
 */
package spa.lyh.cn.ft_videoplayer.listener;

public interface VideoStatusListener {
    void onStateNormal();

    void onStatePreparing();

    void onStatePlaying();

    void onStatePause();

    void onStateError();

    void onComplete();
}
