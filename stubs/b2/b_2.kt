// Stands in for a transport backend: decorates an event before it is stored.
package b2

fun interface b_2 {
    fun a(event: d2.h_2): d2.h_2
}
