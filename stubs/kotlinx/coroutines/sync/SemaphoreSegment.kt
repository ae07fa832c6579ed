// Stands in for the coroutines library's semaphore segment: a numbered link after its previous one.
package kotlinx.coroutines.sync

class SemaphoreSegment(@JvmField val id: Long, @JvmField val prev: SemaphoreSegment?, pointers: Int)
