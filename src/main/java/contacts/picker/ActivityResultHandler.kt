/*
 * Routes an activity result to one of four handlers, chosen by kind: ContactIntentHandler for 0,
 * PickContactHandler for 1, ContactPickerHandler for 2, and RingtonePickerHandler for anything
 * else. Each handler stored a requestCode and a pending MethodChannel.Result when it launched its
 * activity. A result whose request code differs from the chosen handler's returns false, so the
 * plugin registry can offer it to other listeners. On a match, the pending result is cleared
 * before it is answered, so a repeated delivery cannot reply twice. The picker case hands the
 * final read to a background ContactsTask instead of replying inline.
 */
package contacts.picker

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import contacts.core.MethodHandler
import contacts.ringtone.RingtonePickerHandler
import io.flutter.plugin.common.PluginRegistry

/// Handles activity result callbacks and delivers the result back to Flutter.
/// Uses the stored requestCode from each handler to match against incoming results;
/// [kind] selects which kind of handler [handler] is.
class ActivityResultHandler(
    val handler: MethodHandler,
    val kind: Int,
) : PluginRegistry.ActivityResultListener {
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // kind must agree with the runtime type of handler; otherwise the cast in the chosen
        // branch throws ClassCastException.
        when (kind) {
            0 -> {
                val intentHandler = handler as ContactIntentHandler
                if (requestCode != intentHandler.requestCode) return false
                val result = intentHandler.pendingResult
                // A null pending result means nothing is waiting, yet the request code is still
                // claimed by returning true.
                if (result != null) {
                    intentHandler.pendingResult = null
                    if (resultCode == Activity.RESULT_OK && data?.data != null) {
                        // ContentUris.parseId reads the last path segment as a number, so a URI
                        // ending in /42 replies "42". A non-numeric segment throws.
                        intentHandler.sendResult(result, ContentUris.parseId(data.data!!).toString())
                    } else {
                        // A cancelled activity, or a result without a data URI, is answered with
                        // null rather than an error.
                        intentHandler.sendResult(result, null)
                    }
                }
                return true
            }
            1 -> {
                val editHandler = handler as PickContactHandler
                if (requestCode != editHandler.requestCode) return false
                val result = editHandler.pendingResult
                if (result != null) {
                    editHandler.pendingResult = null
                    if (resultCode == Activity.RESULT_OK && data?.data != null) {
                        editHandler.sendResult(result, ContentUris.parseId(data.data!!).toString())
                    } else {
                        editHandler.sendResult(result, null)
                    }
                }
                return true
            }
            2 -> {
                val pickerHandler = handler as ContactPickerHandler
                if (requestCode != pickerHandler.requestCode) return false
                val result = pickerHandler.pendingResult
                if (result != null) {
                    // The properties are read before being reset to an empty set, so the next
                    // picker call cannot inherit them.
                    val properties = pickerHandler.properties
                    pickerHandler.pendingResult = null
                    pickerHandler.properties = emptySet()
                    if (resultCode == Activity.RESULT_OK && data?.data != null) {
                        // ContactsTask edge 0 expects properties, handler, result, id and uri in
                        // exactly this field order.
                        val uri = data.data!!
                        val id = ContentUris.parseId(uri).toString()
                        // Reading the picked contact touches the content resolver, so it runs off the main thread.
                        pickerHandler.executor.execute(ContactsTask(properties, pickerHandler, result, id, uri, 0))
                    } else {
                        pickerHandler.sendResult(result, null)
                    }
                }
                return true
            }
            else -> {
                val ringtoneHandler = handler as RingtonePickerHandler
                if (requestCode != ringtoneHandler.requestCode) return false
                val result = ringtoneHandler.pendingResult
                if (result != null) {
                    ringtoneHandler.pendingResult = null
                    // Only data must be non-null here, because the URI comes from an extra. A
                    // missing extra still replies null.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        // The typed getParcelableExtra exists only from API 33 (TIRAMISU). Older
                        // releases use the untyped overload, which is why deprecation warnings are
                        // suppressed above.
                        val uri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri::class.java)
                        } else {
                            data.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                        }
                        ringtoneHandler.sendResult(result, uri?.toString())
                    } else {
                        ringtoneHandler.sendResult(result, null)
                    }
                }
                return true
            }
        }
    }
}
