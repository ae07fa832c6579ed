// Stands in for the fragment library (host code): the host activity, fragments, transition records, effect operations.
package androidx.fragment.app

import android.app.Activity

open class M_2 : Activity() {
    fun getLifecycle() = HostLifecycle
}

// The host is created already, so an added observer is brought up to that state at once.
object HostLifecycle { fun a(observer: Runnable) = observer.run() }

open class Fragment { fun getEnterTransitionCallback(): Any? = null }
class G0(@JvmField val c: Fragment)
class n_2(@JvmField val o: Boolean)

// A special-effect operation: its effect's controller completes it.
class e_2(@JvmField val c: Effect)
class Effect(@JvmField val a: EffectsController)
open class EffectsController { open fun c(operation: e_2) {} }
