// Stands in for CameraX's dual surface processor: hand-off points only.
package androidx.camera.core.processing.concurrent

import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest

class DualSurfaceProcessor {
    companion object {
        fun a(processor: DualSurfaceProcessor, a: Runnable, b: Runnable) {}
        fun f(processor: DualSurfaceProcessor?, output: SurfaceOutput?) {}
        fun g(processor: DualSurfaceProcessor?, request: SurfaceRequest?) {}
    }
}
