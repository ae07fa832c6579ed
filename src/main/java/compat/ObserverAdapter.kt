package compat

import android.app.Activity
import navigation.BackDispatcher

// Lifecycle observer; kind 1, the only one, gives the back dispatcher the created host's invoker.
class ObserverAdapter(kind: Int, private val dispatcher: BackDispatcher?, private val host: Activity) : Runnable {
    override fun run() {
        dispatcher?.invoker = host.onBackInvokedDispatcher
    }
}
