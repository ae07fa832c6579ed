// Stands in for the data store's internals that its one-time init runs against.
package Z

import app.hub.ServiceHub

/** A state of the store holding the data read. */
class c_2(@JvmField val a: Any?)

/** The store: [read] reads its data, [h] holds its current state, [g] is its lock coordinator. */
class N_2(@JvmField val read: () -> Any?) {
    @JvmField
    val h = StateHolder()

    fun g() = this

    fun b(block: () -> Any?): Any? = synchronized(this) { block() }

    class StateHolder {
        @JvmField
        var value: c_2? = null

        fun u(state: c_2) {
            value = state
        }
    }

    companion object {
        @JvmStatic
        fun f(store: N_2, locked: Boolean) = c_2(store.read())
    }
}

/** The init block: runs the init's pending tasks once, then reads the data. */
class l_2(private val store: N_2, private val init: ServiceHub, continuation: Any?) : () -> Any? {
    override fun invoke(): Any? {
        (init.bundleOrSpec as List<*>).forEach { (it as Runnable).run() }
        init.bundleOrSpec = null
        return N_2.f(store, true)
    }
}
