// Stands in for the emoji library's font metadata loader: it keeps the executor; loading is the library's.
package d0

import V2.D5_2
import java.util.concurrent.ThreadPoolExecutor

class q_2 {
    @JvmField val d = Any()
    @JvmField var f: ThreadPoolExecutor? = null
    fun a(loader: m_2) {}
}

class m_2(@JvmField val a: D5_2, @JvmField val b: ThreadPoolExecutor)
