package com.tc.rm.camera

import com.alibaba.fastjson.JSONArray

/**
 * Result of CameraManager.requestCameraFree: whether a giveaway was just claimed, and the trial list.
 */
data class FreeModel(val isNew: Boolean, val data: JSONArray?)
