package contacts.permissions

import android.Manifest
import android.content.Context
import contacts.core.MethodHandler
import contacts.picker.PendingAction
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.ExecutorService

/// Asks the user for the contacts permissions; write access is left out for a read-only request.
class PermissionRequestHandler(context: Context, service: ExecutorService) : MethodHandler(context, service) {
    var requestCode = 0
    var activityBinding: ActivityPluginBinding? = null

    override fun handle(call: MethodCall, result: MethodChannel.Result) {
        val activity = activityBinding?.activity
            ?: return sendError(result, "No activity available")

        val permissions = if (call.argument<Boolean>("readOnly") == true) {
            arrayOf(Manifest.permission.READ_CONTACTS)
        } else {
            arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        }
        // The user's answer is not awaited: null is replied once the request is made.
        mainHandler.post(PendingAction(activity, permissions, this, 3))
        sendResult(result, null)
    }
}
