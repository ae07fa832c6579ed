package contacts.intents

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import contacts.core.MethodHandler
import contacts.picker.PendingAction
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.ExecutorService

/// Opens the system viewer for an existing contact.
class OpenIntentHandler(context: Context, service: ExecutorService) : MethodHandler(context, service) {
    override fun handle(call: MethodCall, result: MethodChannel.Result) {
        val contactUri = (call.argument<Any>("contactId")!! as String).toLongOrNull()?.let { contactIdLong ->
            ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactIdLong)
        } ?: return sendError(result, "Invalid contactId")

        // The handler's context may not be an activity, so the viewer starts in a new task.
        val intent = Intent(Intent.ACTION_VIEW, contactUri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mainHandler.post(PendingAction(this, intent, result, 16))
    }
}
