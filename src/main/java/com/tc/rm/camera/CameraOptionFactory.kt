/*
 * Supplies the shared CameraOptionHelper instance whenever it is invoked as a factory.
 */
package com.tc.rm.camera

internal object CameraOptionFactory : () -> CameraOptionHelper {

    override operator fun invoke(): CameraOptionHelper {
        return CameraOptionHelper.instance
    }

}
