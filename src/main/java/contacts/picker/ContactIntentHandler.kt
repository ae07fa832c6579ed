package contacts.picker

import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import contacts.core.MethodHandler
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.ExecutorService

/// Opens the system editor for a new contact; the saved contact's id comes back as the result.
class ContactIntentHandler(context: Context, service: ExecutorService) : MethodHandler(context, service) {
    var pendingResult: MethodChannel.Result? = null
    var requestCode = 0
    var activityBinding: ActivityPluginBinding? = null

    override fun handle(call: MethodCall, result: MethodChannel.Result) {
        val activity = activityBinding?.activity
            ?: return sendError(result, "No activity available")

        // Without this extra the editor stays in the contacts app after saving instead of
        // returning the new contact.
        val intent = Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
            .putExtra("finishActivityOnSaveCompleted", true)
        pendingResult = result
        mainHandler.post(PendingAction(activity, intent, this, 0))
    }
}
