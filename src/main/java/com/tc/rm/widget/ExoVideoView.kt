/*
 * Wraps an ExoPlayer-backed VideoView from the dueeeke player library inside an inflated layout.
 * It shows a loading image while the player is preparing and hides it once playback begins. The
 * player is created lazily, but the init block touches it, so it exists as soon as this view is
 * constructed. setUrl passes the url together with the current isLoop value to the player, so
 * isLoop must be set before setUrl for it to take effect. pause, resume and release wrap their
 * player calls in runCatching and discard any exception.
 */
package com.tc.rm.widget

import ai.cs.vita.R
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.dueeeke.videoplayer.controller.BaseVideoController
import com.dueeeke.videoplayer.exo.ExoMediaPlayer
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory
import com.dueeeke.videoplayer.player.VideoView

class ExoVideoView(ctx: Context, set: AttributeSet? = null) : FrameLayout(ctx, set) {

    var videoGroup: FrameLayout? = null

    var loadingView: ImageView? = null

    private val videoView by lazy {
        VideoView<ExoMediaPlayer>(ctx).apply {
            setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT)
            // Starts with no controller; callers can attach one later through setVideoController.
            setVideoController(null)
            setBackgroundColor(Color.TRANSPARENT)
            setPlayerFactory(ExoMediaPlayerFactory.create())
            addOnStateChangeListener(object : VideoView.OnStateChangeListener {
                override fun onPlayerStateChanged(playerState: Int) {
                }

                override fun onPlayStateChanged(playState: Int) {
                    if (playState == VideoView.STATE_PREPARING) {
                        showLoading()
                    } else if (playState == VideoView.STATE_PLAYING) {
                        hideLoading()
                    }
                }
            })
        }
    }

    var playUrl: String? = null

    var isLoop: Boolean = true

    fun startThenPause() {
        videoView.apply {
            start()
            pause()
        }
    }

    fun pausePlayback() {
        runCatching {
            videoView.pause()
        }
    }

    fun releasePlayer() {
        runCatching {
            videoView.release()
        }
    }

    fun resumePlayback() {
        runCatching {
            videoView.resume()
        }
    }

    fun startPlayback() {
        // Returns early while already playing, so start is only called from a non-playing state.
        if (videoView.isPlaying) {
            return
        }
        runCatching { videoView.start() }
    }

    fun setUrl(url: String) {
        // Only records the url; changing playUrl afterwards does not reach the player.
        playUrl = url
        videoView.apply {
            setUrl(url)
            setLooping(isLoop)
        }
    }

    fun setVideoController(controller: BaseVideoController?) {
        videoView.setVideoController(controller)
    }

    private fun showLoading() {
        loadingView?.visibility = VISIBLE
    }

    private fun hideLoading() {
        loadingView?.visibility = GONE
    }

    init {
        LayoutInflater.from(ctx).inflate(R.layout.wic_video_view_layout, this, true)
        videoGroup = findViewById(R.id.video_group)
        loadingView = findViewById(R.id.loading_view)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // A transparent background lets whatever lies beneath this view show through until video
        // frames are drawn.
        videoView.setPlayerBackgroundColor(Color.TRANSPARENT)
        videoGroup?.addView(videoView, layoutParams)
    }
}
