package camerastate

import androidx.camera.core.CameraState

// Keeps the camera's latest state as the camera adapter posts it.
class StateHolder {
    @JvmField
    var state: CameraState? = null
}
