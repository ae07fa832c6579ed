// Stands in for CameraX's surface processing (a camera is a device): hand-off points only.
package androidx.camera.core.processing

import B.i_2
import androidx.camera.core.ImageProcessor

class DefaultSurfaceProcessor { companion object { fun m(processor: DefaultSurfaceProcessor, a: Runnable, b: Runnable) {} } }
class InternalImageProcessor { companion object { fun b(processor: InternalImageProcessor, request: ImageProcessor.Request, completer: i_2) {} } }
class SurfaceEdge
class SurfaceProcessorNode { companion object { fun a(node: SurfaceProcessorNode, edge: SurfaceEdge, entry: Map.Entry<*, *>) {} } }
