// Stands in for CameraX's camera2 implementation classes (a camera is a device): hand-off points only.
package androidx.camera.camera2.impl

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.view.Surface
import androidx.camera.camera2.pipe.CameraGraph
import androidx.camera.camera2.pipe.FrameInfo
import androidx.camera.camera2.pipe.Request
import androidx.camera.camera2.pipe.Result3A
import androidx.camera.core.impl.CameraCaptureCallback

/**
 * Every method here has an empty body, so the results and errors handed in go nowhere, unlike
 * CameraX, where these classes act on them.
 */
class CameraCallbackMap { companion object { fun j() = CameraCallbackMap(); fun n(callback: CameraCaptureCallback?, session: CameraCaptureSession?) {} } }
object CapturePipelineImpl { fun c(info: FrameInfo) {} }
object ComboRequestListener { fun d(listener: Request.Listener?, request: Request?) {} }
object FlashControl { fun a(error: Throwable) {}; fun c(error: Throwable) {} }
object MeteringRepeating { fun b(surface: Surface?, texture: SurfaceTexture?) {} }
class TorchControl { companion object { fun a(control: TorchControl, error: Throwable) {}; fun b(result: Result3A) {} } }
class UseCaseManager { companion object { fun a(graph: CameraGraph, config: CameraGraph.Config) {}; fun c(manager: UseCaseManager, config: CameraGraph.Config) {} } }
object UseCaseSurfaceManager { fun a(surfaces: List<*>, error: Throwable) {} }
class UseCaseThreads { companion object { fun a(threads: UseCaseThreads?, task: Runnable?) {} } }
