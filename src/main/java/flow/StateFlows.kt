/*
 * Keeps one value behind synchronized reads and compare-and-set writes. Null is stored as a shared
 * sentinel, so the field is never null and reads turn it back into null.
 */
package flow

import flowinternal.FlowConstants

object StateFlows {
    fun create(initial: Any?) = MutableStateHolder(initial)
}

// Holds null as FlowConstants.NULL_VALUE.
class MutableStateHolder(initial: Any?) {
    private var state: Any = initial ?: FlowConstants.NULL_VALUE

    @Synchronized
    fun currentValue(): Any? = state.takeIf { it !== FlowConstants.NULL_VALUE }

    @Synchronized
    fun compareAndSet(expect: Any, update: Any): Boolean {
        if (state != expect) return false
        state = update
        return true
    }
}
