package com.tc.rm.camera

/**
 * Told the outcome of a tap-to-focus (CameraLoaderImp.startAutoFocus); no loader calls it yet.
 */
interface FocusCallback
