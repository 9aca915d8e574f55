// Stand-in for MediaPipe Tasks (com.google.mediapipe:tasks-vision, not served by any registry here): the detector's input mode.
package com.google.mediapipe.tasks.vision.core

enum class RunningMode { IMAGE, VIDEO, LIVE_STREAM }
