/*
 * Keeps one instance per strategy type string and resolves a camera name to its strategy.
 */
package com.tc.rm.camera_manager

object CameraStrategyRegistry {

    private val strategies = mutableMapOf<String, CameraStrategy>()

    init {
        register(NormalCameraStrategy())
        register(IXUSCameraStrategy())
        register(FXNRCameraStrategy())
        register(CcdCameraStrategy())
        register(GZCameraStrategy())
        register(S5CameraStrategy())
    }

    fun register(strategy: CameraStrategy) {
        // Registering a second strategy with the same type replaces the first.
        strategies[strategy.getType()] = strategy
    }

    fun findStrategy(cameraName: String?): CameraStrategy {
        // The name is uppercased before lookup, so "ccd" finds "CCD". Null or unknown names get a
        // new NormalCameraStrategy on each call.
        return strategies[cameraName?.uppercase()] ?: NormalCameraStrategy()
    }
}
