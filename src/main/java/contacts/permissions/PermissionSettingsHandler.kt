/*
 * Sends the user to this app's details screen in system settings. handle builds a package: URI
 * from the context's own package name, then posts a PendingAction carrying the intent and the
 * result to the main thread.
 */
package contacts.permissions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import contacts.core.MethodHandler
import contacts.picker.PendingAction
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.ExecutorService

/// Opens this app's settings screen, where the user can grant the permissions.
class PermissionSettingsHandler(context: Context, service: ExecutorService) : MethodHandler(context, service) {
    override fun handle(call: MethodCall, result: MethodChannel.Result) {
        // FLAG_ACTIVITY_NEW_TASK lets the screen start from a context that may not be an activity.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mainHandler.post(PendingAction(this, intent, result, 2))
    }
}
