package contacts.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import contacts.core.MethodHandler
import contacts.picker.PendingAction
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.ExecutorService

/// Starts an action on a contact's data, e.g. ACTION_DIAL on a tel: URI or ACTION_SENDTO on a
/// mailto: URI.
class ActionIntentHandler(context: Context, service: ExecutorService) : MethodHandler(context, service) {
    override fun handle(call: MethodCall, result: MethodChannel.Result) {
        val action = call.argument<String>("action") ?: return sendError(result, "Invalid action")
        val intent = Intent(action, call.argument<String>("uri")?.let(Uri::parse)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mainHandler.post(PendingAction(this, intent, result, 17))
    }
}
