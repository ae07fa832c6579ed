/*
 * Handles a call by turning its contactId argument into a contact content URI, storing the Flutter
 * result, and posting PendingAction edge 1 to mainHandler to open that contact with ACTION_EDIT.
 * ActivityResultHandler with kind 1 later answers the stored result.
 */
package contacts.picker

import android.content.ContentUris
import android.content.Context
import android.provider.ContactsContract
import contacts.core.MethodHandler
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.ExecutorService

/// Opens the system editor for an existing contact.
class PickContactHandler(context: Context, service: ExecutorService) : MethodHandler(context, service) {
    var pendingResult: MethodChannel.Result? = null
    var requestCode = 0
    var activityBinding: ActivityPluginBinding? = null

    override fun handle(call: MethodCall, result: MethodChannel.Result) {
        // A missing contactId makes !! throw. A non-numeric one such as "abc" makes toLongOrNull
        // return null, which replies "Invalid contactId".
        val contactUri = (call.argument<Any>("contactId")!! as String).let { contactId ->
            contactId.toLongOrNull()?.let { contactIdLong ->
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactIdLong)
            }
        } ?: return sendError(result, "Invalid contactId")

        val activity = activityBinding?.activity
            ?: return sendError(result, "No activity available")

        // pendingResult is stored before posting so that it is in place when the activity result
        // arrives.
        pendingResult = result
        mainHandler.post(PendingAction(activity, contactUri, this, 1))
    }
}
