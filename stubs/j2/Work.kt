// Stands in for the transport runtime's work scheduling: the initializer over store [b] and scheduler [c], the uploader over store [i].
package j2

class h_2(@JvmField val b: Any, @JvmField val c: Scheduler) {
    fun interface Scheduler {
        fun a(context: d2.i_2, attempt: Int, force: Boolean)
    }
}

class g_2(@JvmField val i: Any)
