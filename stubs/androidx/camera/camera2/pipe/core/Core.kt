// Stands in for CameraX's camera pipe core helpers (a camera is a device): hand-off points only.
package androidx.camera.camera2.pipe.core

object Debug { fun a(entry: Pair<*, *>) {}; fun b(entry: Pair<*, *>) {} }
class ProcessingQueue { companion object { fun a(queue: ProcessingQueue, item: Any?) {}; fun b(items: List<*>) {} } }
class PruningProcessingQueue {
    companion object { fun a(queue: PruningProcessingQueue, item: Any?) {}; fun b(items: List<*>) {}; fun c(items: List<*>) {} }
}
