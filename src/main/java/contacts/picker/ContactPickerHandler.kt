/*
 * Starts the contact picker and keeps what the later answer needs. handle replies with an error
 * when no activity is attached. Otherwise it stores the pending result and the requested
 * properties, then posts a RunnableTask with the activity and this handler on the main thread.
 */
package contacts.picker

import app.plugins.RunnableTask
import android.content.Context
import contacts.core.MethodHandler
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.ExecutorService

/// Opens the system contact picker; the picked contact is read with the requested properties.
class ContactPickerHandler(context: Context, service: ExecutorService) : MethodHandler(context, service) {
    var pendingResult: MethodChannel.Result? = null
    var requestCode = 0
    var activityBinding: ActivityPluginBinding? = null
    var properties: Set<String> = emptySet()

    override fun handle(call: MethodCall, result: MethodChannel.Result) {
        val activity = activityBinding?.activity
            ?: return sendError(result, "No activity available")

        pendingResult = result
        // A missing properties argument gives an empty set, and duplicate names collapse in toSet.
        properties = call.argument<List<String>>("properties")?.toSet() ?: emptySet()
        mainHandler.post(RunnableTask(7, activity, this))
    }
}
