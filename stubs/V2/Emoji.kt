// Stands in for the emoji library's font config and its load callback (fonts are library code).
package V2

import android.content.Context
import d0.q_2

class C5_2(@JvmField val a: q_2) { companion object { fun a(context: Context): C5_2? = C5_2(q_2()) } }

open class D5_2 { open fun a(error: Throwable) {} }
