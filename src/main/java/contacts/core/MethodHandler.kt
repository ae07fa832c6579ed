/*
 * Gives every contacts handler a Handler bound to the main looper, whatever thread handle is
 * called on. Subclasses implement handle and either answer through sendResult or sendError or post
 * their own work to mainHandler.
 */
package contacts.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.ExecutorService

/// Base of the contacts handlers: replies go back on the main thread.
abstract class MethodHandler(val context: Context, val executor: ExecutorService) {
    val mainHandler = Handler(Looper.getMainLooper())

    fun sendResult(result: MethodChannel.Result, value: Any?) {
        mainHandler.post { result.success(value) }
    }

    fun sendError(result: MethodChannel.Result, message: String) {
        // Every error carries the same code, flutter_contacts_error, the given message and no
        // details.
        mainHandler.post { result.error("flutter_contacts_error", message, null) }
    }

    abstract fun handle(call: MethodCall, result: MethodChannel.Result)
}
