// Stand-in for CameraX (androidx.camera, not served by any registry here): the analysis use case. The
// stand-in camera streams no frames to the analyzer.
package androidx.camera.core

import java.util.concurrent.Executor

class ImageAnalysis private constructor() : UseCase() {

    class Builder {
        fun setBackpressureStrategy(strategy: Int) = this
        fun setTargetAspectRatio(aspectRatio: Int) = this
        fun build() = ImageAnalysis()
    }

    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    var analyzer: Analyzer? = null
        private set

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.analyzer = analyzer
    }

    fun clearAnalyzer() {
        analyzer = null
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
    }
}
