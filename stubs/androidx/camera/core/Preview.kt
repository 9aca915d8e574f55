// Stand-in for CameraX (androidx.camera, not served by any registry here): the preview use case. Once
// bound with a surface provider it requests a surface of the target aspect ratio; the stand-in
// camera draws no frames into it.
package androidx.camera.core

import android.util.Size
import android.view.Surface
import java.util.concurrent.Executor

class Preview private constructor(val targetAspectRatio: Int) : UseCase() {

    class Builder {
        private var aspectRatio = AspectRatio.RATIO_4_3
        fun setTargetAspectRatio(aspectRatio: Int) = apply { this.aspectRatio = aspectRatio }
        fun build() = Preview(aspectRatio)
    }

    fun interface SurfaceProvider {
        fun onSurfaceRequested(request: SurfaceRequest)
    }

    private var surfaceProvider: SurfaceProvider? = null
    private var executor: Executor? = null

    fun setSurfaceProvider(executor: Executor, provider: SurfaceProvider?) {
        this.executor = executor
        surfaceProvider = provider
        requestSurface()
    }

    internal fun requestSurface() {
        val provider = surfaceProvider ?: return
        val exec = executor ?: return
        if (camera == null) return
        val size = if (targetAspectRatio == AspectRatio.RATIO_16_9) Size(1600, 900) else Size(1600, 1200)
        exec.execute { provider.onSurfaceRequested(SurfaceRequest(size)) }
    }
}

class SurfaceRequest(val resolution: Size) {
    var surface: Surface? = null
        private set

    fun provideSurface(surface: Surface, executor: Executor, resultListener: androidx.core.util.Consumer<Result>) {
        this.surface = surface
    }

    class Result
}
