/*
 * Callback for when SpaPlayer starts a video from its normal state.
 */
package spa.lyh.cn.ft_videoplayer.listener;

public interface FirstPlayListener {
    void init();
}
