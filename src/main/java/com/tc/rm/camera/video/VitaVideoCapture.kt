package com.tc.rm.camera.video

import android.annotation.SuppressLint
import android.media.MediaRecorder
import androidx.camera.core.AspectRatio
import androidx.camera.core.UseCase
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ImageOutputConfig
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.internal.ThreadConfig
import java.io.File
import java.util.concurrent.Executor

/**
 * The options a VitaVideoBuilder collected.
 */
@SuppressLint("RestrictedApi")
class VitaVideoUseConfig(private val config: Config) : UseCaseConfig<VitaVideoCapture>, ImageOutputConfig, ThreadConfig {
    override fun getConfig(): Config = config
}

/**
 * Video use case of the live photo: records the bound camera with sound into a file, from
 * startRecording until stopRecording.
 */
@SuppressLint("RestrictedApi")
class VitaVideoCapture(val config: VitaVideoUseConfig) : UseCase() {

    interface OnVideoSavedCallback {
        fun onVideoSaved(file: File)
        fun onError(message: String, cause: Throwable?)
    }

    private var recorder: MediaRecorder? = null
    private var file: File? = null
    private var executor: Executor? = null
    private var callback: OnVideoSavedCallback? = null

    fun startRecording(file: File, executor: Executor, callback: OnVideoSavedCallback) {
        this.file = file
        this.executor = executor
        this.callback = callback
        val wide = config.retrieveOption(ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO, AspectRatio.RATIO_4_3) == AspectRatio.RATIO_16_9
        var created: MediaRecorder? = null
        try {
            created = MediaRecorder()
            recorder = created.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setVideoSource(MediaRecorder.VideoSource.SURFACE)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setVideoSize(1280, if (wide) 720 else 960)
                setVideoFrameRate(30)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }
        } catch (e: Exception) {
            created?.release()
            finish(e)
        }
    }

    fun stopRecording() {
        val current = recorder ?: return
        recorder = null
        try {
            current.stop()
            current.release()
            finish(null)
        } catch (e: Exception) {
            current.release()
            finish(e)
        }
    }

    private fun finish(error: Exception?) {
        val target = file ?: return
        val cb = callback ?: return
        file = null
        callback = null
        (executor ?: Executor { it.run() }).execute {
            if (error == null) cb.onVideoSaved(target) else cb.onError("recording failed", error)
        }
    }
}
