// Stand-in for CameraX (androidx.camera, not served by any registry here): binds use cases to the
// stand-in camera of the chosen facing. What the camera was last bound with stays readable.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.lifecycle.LifecycleOwner

class ProcessCameraProvider private constructor() {

    /** The use cases bound now, and the camera they are bound to. */
    val boundUseCases = mutableListOf<UseCase>()
    var boundCamera: Camera? = null
        private set

    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera {
        val camera = boundCamera?.takeIf { it.cameraInfo.lensFacing == selector.lensFacing }
            ?: Camera(CameraInfo(selector.lensFacing)).also { unbindAll() }
        boundCamera = camera
        useCases.forEach {
            it.camera = camera
            boundUseCases.add(it)
            (it as? Preview)?.requestSurface()
        }
        return camera
    }

    fun isBound(useCase: UseCase) = boundUseCases.contains(useCase)

    fun unbind(vararg useCases: UseCase) {
        useCases.forEach {
            it.camera = null
            boundUseCases.remove(it)
        }
    }

    fun unbindAll() {
        unbind(*boundUseCases.toTypedArray())
        boundCamera = null
    }

    companion object {
        private val instance by lazy { ProcessCameraProvider() }

        suspend fun awaitInstance(context: Context): ProcessCameraProvider = instance
    }
}
