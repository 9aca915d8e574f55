// Stand-in for DKPlayer's VideoView (com.dueeeke.videoplayer, not served by any registry): the
// members ExoVideoView calls, playing through the framework's android.widget.VideoView
// (MediaPlayer). The player factory and controller are accepted and not used.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

import java.util.ArrayList;
import java.util.List;

public class VideoView<P> extends FrameLayout {
    public static final int SCREEN_SCALE_DEFAULT = 0;

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    /**
     * Only these states are reported here; DKPlayer also reports buffering states.
     */
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    public interface OnStateChangeListener {
        /**
         * Never called by this stub; DKPlayer calls it when the player enters or leaves full
         * screen or tiny-window mode.
         */
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    private final android.widget.VideoView player;
    private final List<OnStateChangeListener> listeners = new ArrayList<>();
    private String url;
    private boolean looping;
    private int playState = STATE_IDLE;

    public VideoView(Context context) {
        super(context);
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        player.setOnPreparedListener(mp -> {
            mp.setLooping(looping);
            setPlayState(player.isPlaying() ? STATE_PLAYING : STATE_PREPARED);
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) setPlayState(STATE_PLAYING);
            return false;
        });
        player.setOnCompletionListener(mp -> setPlayState(STATE_PLAYBACK_COMPLETED));
        player.setOnErrorListener((mp, what, extra) -> {
            setPlayState(STATE_ERROR);
            return true;
        });
    }

    private void setPlayState(int state) {
        playState = state;
        for (OnStateChangeListener l : listeners) l.onPlayStateChanged(state);
    }

    /**
     * Empty here, so the framework VideoView keeps its own sizing; in DKPlayer this picks how the
     * video is scaled in the view.
     */
    public void setScreenScaleType(int type) {
    }

    public void setVideoController(BaseVideoController controller) {
    }

    public void setPlayerFactory(PlayerFactory<P> factory) {
    }

    public void setPlayerBackgroundColor(int color) {
        player.setBackgroundColor(color);
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        listeners.add(listener);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** Opens the url on the first call (preparing), resumes a paused clip afterwards. */
    public void start() {
        if (url == null) return;
        if (playState == STATE_IDLE || playState == STATE_ERROR) {
            setPlayState(STATE_PREPARING);
            player.setVideoPath(url);
        }
        player.start();
        if (playState != STATE_PREPARING) setPlayState(STATE_PLAYING);
    }

    public void pause() {
        player.pause();
        if (playState != STATE_IDLE) setPlayState(STATE_PAUSED);
    }

    public void resume() {
        if (playState == STATE_PAUSED) {
            player.start();
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        player.stopPlayback();
        setPlayState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }
}
