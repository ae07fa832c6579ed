// Stands in for the transport runtime's critical section, run under the store's guard.
package l2

fun interface b_2 {
    fun b(): Any?
}
