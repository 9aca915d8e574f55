// Stand-in for CameraX (androidx.camera, not served by any registry here): base of the use cases a
// camera binds; the stand-in camera attaches itself to each bound use case.
package androidx.camera.core

abstract class UseCase {
    /** The stand-in camera this use case is bound to, or null while unbound. */
    var camera: Camera? = null
        internal set

    interface EventCallback {
        fun onAttach(cameraInfo: CameraInfo)
        fun onDetach()
    }
}
