/*
 * Starts the system ringtone picker and leaves the reply for later. handle replies with an error
 * when no activity is attached. Otherwise it stores the pending result and calls
 * startActivityForResult with requestCode on the main thread, so the activity result for that code
 * is where pendingResult can be answered.
 */
package contacts.ringtone

import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import contacts.core.MethodHandler
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.ExecutorService

/// Opens the system ringtone picker; the picked ringtone's URI comes back as the result.
class RingtonePickerHandler(context: Context, service: ExecutorService) : MethodHandler(context, service) {
    var pendingResult: MethodChannel.Result? = null
    var requestCode = 0
    var activityBinding: ActivityPluginBinding? = null

    override fun handle(call: MethodCall, result: MethodChannel.Result) {
        val activity = activityBinding?.activity
            ?: return sendError(result, "No activity available")

        val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE)
        // The result is stored before the picker is posted, so it is already set when the picker
        // returns.
        pendingResult = result
        mainHandler.post { activity.startActivityForResult(intent, requestCode) }
    }
}
