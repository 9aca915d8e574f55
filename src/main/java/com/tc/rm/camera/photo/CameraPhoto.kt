package com.tc.rm.camera.photo

import com.tc.rm.model.CameraModel

/**
 * One album group: a camera and its visible photos, newest first. PhotoManager.getCameraPhotos
 * puts the "all" camera with every photo first.
 */
class CameraPhoto(val camera: CameraModel, val photos: List<PhotoModel>)
