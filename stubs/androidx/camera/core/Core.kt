// Stands in for CameraX core types (a camera is a device): hand-off points only.
package androidx.camera.core

import java.util.concurrent.Executor

class CameraState
class CameraX
class ImageCapture {
    class OutputFileOptions
    interface OnImageSavedCallback
    companion object {
        fun c(capture: ImageCapture, options: OutputFileOptions, saved: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {}
    }
}
class ImageProcessor { class Request }
class SessionConfig
class SurfaceOutput
class SurfaceRequest
class UseCase
class ZoomState
