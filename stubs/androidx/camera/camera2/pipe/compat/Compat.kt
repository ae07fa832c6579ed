// Stands in for CameraX's camera pipe device management (a camera is a device): hand-off points only.
package androidx.camera.camera2.pipe.compat

import s5.q_2

class ActiveCamera
class CameraRequest
class PruningCamera2DeviceManager {
    companion object {
        fun a(request: CameraRequest, error: Throwable) {}
        fun b(unit: Unit) {}
        fun c(job: q_2, error: Throwable) {}
        fun d(manager: PruningCamera2DeviceManager, camera: ActiveCamera) {}
    }
}
object RetryingCameraStateOpener { fun a(unit: Unit) {} }
