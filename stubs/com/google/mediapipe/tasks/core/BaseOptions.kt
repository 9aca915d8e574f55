// Stand-in for MediaPipe Tasks (com.google.mediapipe:tasks-vision, not served by any registry here): where the model comes from.
package com.google.mediapipe.tasks.core

class BaseOptions private constructor(val modelAssetPath: String?) {
    class Builder {
        private var path: String? = null
        fun setModelAssetPath(path: String) = apply { this.path = path }
        fun build() = BaseOptions(path)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
