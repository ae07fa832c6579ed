// Stands in for CameraX's camera2 adapter (a camera is a device): hand-off points only.
package androidx.camera.camera2.adapter

import B.i_2
import androidx.camera.camera2.pipe.Result3A
import androidx.camera.core.CameraState
import camerastate.StateHolder

object CameraControlAdapter { fun a(result: Result3A) {} }

// Posts the camera's state to its holder.
object CameraStateAdapter { fun a(holder: StateHolder?, state: CameraState?) { holder?.state = state } }

// No camera device, so no guaranteed stream configurations.
object GuaranteedConfigurationsUtil { fun a(): List<Any> = emptyList(); fun b(): List<Any> = emptyList() }

fun g(completer: i_2, error: Throwable) {}
