// Stands in for the Firebase core plug-in: task outcomes replied through its generated result types.
package io.flutter.plugins.firebase.core

import d3.k
import d3.l_2

class GeneratedAndroidFirebaseCore {
    interface Result<T> {
        fun success(result: T)
        fun error(error: Throwable)
    }

    interface VoidResult {
        fun success()
        fun error(error: Throwable)
    }
}

class FlutterFirebaseCorePlugin {
    companion object {
        @JvmStatic
        fun h(result: GeneratedAndroidFirebaseCore.VoidResult, task: k) =
            if (task.isSuccessful) result.success() else result.error(task.exception!!)

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun o(result: GeneratedAndroidFirebaseCore.Result<*>, task: k) =
            if (task.isSuccessful) (result as GeneratedAndroidFirebaseCore.Result<Any?>).success(task.result) else result.error(task.exception!!)

        /** Settles [source] with the app's description. */
        @JvmStatic
        fun n(plugin: FlutterFirebaseCorePlugin, app: z3.f_2, source: l_2) = source.b(mapOf("name" to app.a))
    }
}
