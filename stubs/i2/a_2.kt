// Stands in for the transport runtime's scheduler: work scheduler [a], backend registry [c], store and guard [e].
package i2

import java.util.logging.Logger

class a_2(@JvmField val a: j2.h_2.Scheduler, @JvmField val c: Registry, @JvmField val e: Any) {
    fun interface Registry {
        fun a(name: String): Any?
    }

    companion object {
        @JvmField
        val f: Logger = Logger.getLogger("DefaultScheduler")
    }
}
