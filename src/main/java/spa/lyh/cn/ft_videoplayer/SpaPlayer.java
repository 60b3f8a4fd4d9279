/*
 * Extends the Jiaozi standard player with two optional listeners. startVideo tells the first-play
 * listener when playback begins from the normal state. Each state callback passes the change to
 * the status listener once the base player has handled it. Both setters replace any earlier
 * listener, and a null listener is skipped.
 */
package spa.lyh.cn.ft_videoplayer;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;
import spa.lyh.cn.ft_videoplayer.listener.FirstPlayListener;
import spa.lyh.cn.ft_videoplayer.listener.VideoStatusListener;

/**
 * Jiaozi's standard player that tells its listeners when a video first starts and which state it
 * enters.
 */
public class SpaPlayer extends JzvdStd {
    private FirstPlayListener firstPlayListener;
    private VideoStatusListener statusListener;

    public SpaPlayer(Context context) {
        super(context);
    }

    public SpaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFirstPlayListener(FirstPlayListener listener) {
        firstPlayListener = listener;
    }

    public void setOnStatusListener(VideoStatusListener listener) {
        statusListener = listener;
    }

    @Override
    public void startVideo() {
        // Only a start from the normal state is a first play; a replay after completion is not.
        if (state == STATE_NORMAL && firstPlayListener != null) {
            // Runs before super.startVideo starts the new playback.
            firstPlayListener.init();
        }
        // Called in every case; the listener only adds a notice and never blocks the start.
        super.startVideo();
    }

    @Override
    public void onStateNormal() {
        // The base player handles the change first, so the listener runs once it is done.
        super.onStateNormal();
        if (statusListener != null) {
            statusListener.onStateNormal();
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (statusListener != null) {
            statusListener.onStatePreparing();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (statusListener != null) {
            statusListener.onStatePlaying();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (statusListener != null) {
            statusListener.onStatePause();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (statusListener != null) {
            statusListener.onStateError();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (statusListener != null) {
            // Auto-completion is reported under the shorter name onComplete.
            statusListener.onComplete();
        }
    }
}
