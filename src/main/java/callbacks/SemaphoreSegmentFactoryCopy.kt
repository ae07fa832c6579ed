/*
 * Creates semaphore segments that are linked to the previous segment by id, with a single shared
 * factory instance in CREATE_SEGMENT.
 */
package callbacks

import kotlinx.coroutines.sync.SemaphoreSegment

class SemaphoreSegmentFactoryCopy : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment = SemaphoreSegment(id, prev, 0)

    companion object {
        val CREATE_SEGMENT = SemaphoreSegmentFactoryCopy()
    }
}
