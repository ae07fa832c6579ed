/*
 * Runs one of several background jobs selected by edge, carrying their arguments in five untyped
 * fields that each branch casts back. Edge 0 finishes a contact pick. With no requested
 * properties, it reads only the display name from the picked URI. Otherwise, when A_2.a returns
 * PERMISSION_GRANTED for READ_CONTACTS, it loads the contact by id; if not, it sends an error.
 * Edge 1 and any other value forward the fields to ImageCapture.c and
 * GoogleSignInPlugin.Delegate.m respectively.
 */
package contacts.picker

import V2.A_2
import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import androidx.camera.core.ImageCapture
import com.google.android.gms.auth.UserRecoverableAuthException
import contacts.model.Contact
import contacts.query.ContactQueries
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.googlesignin.GoogleSignInPlugin
import io.flutter.plugins.googlesignin.Messages
import java.util.concurrent.Executor

/// A background task; [edge] selects which of the bundled tasks [run] performs.
class ContactsTask(
    val receiver: Any?,
    val payload: Any?,
    val state: Any?,
    val cookie: Any?,
    val extra: Any?,
    val edge: Int,
) : Runnable {
    /**
     * Packs the sign-in arguments with edge 2: accountName lands in cookie and exception in extra.
     * run swaps them back into Delegate.m's order, passing extra before cookie.
     */
    constructor(
        delegate: GoogleSignInPlugin.Delegate,
        shouldRecover: Boolean?,
        result: Messages.Result<*>,
        exception: UserRecoverableAuthException,
        accountName: String?,
    ) : this(delegate, shouldRecover, result, accountName, exception, 2)

    /**
     * Each cast assumes the field layout written by the constructor call for that edge; a
     * different layout throws ClassCastException on the executor thread.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (edge) {
            0 ->
                if ((receiver as Set<*>).isEmpty()) {
                    // Only the display name is read when no properties were requested.
                    (payload as ContactPickerHandler).run {
                        // runCatching turns any failing query into a null display name, so the
                        // picker still gets a reply.
                        runCatching {
                            context.contentResolver.query(extra as Uri, arrayOf(ContactsContract.Contacts.DISPLAY_NAME), null, null, null)
                                .use { cursor ->
                                    if (cursor == null || !cursor.moveToFirst()) {
                                        // A null cursor or an empty result leaves the name null,
                                        // but the reply still carries the contact id held in
                                        // cookie.
                                        null
                                    } else {
                                        cursor.getString(0)
                                    }
                                }
                        }.getOrNull()
                    }
                        .let { displayName ->
                            (payload as ContactPickerHandler).sendResult(state as MethodChannel.Result, Contact(cookie as String, displayName).toMap())
                        }
                } else if (A_2.a((payload as ContactPickerHandler).context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    (payload as ContactPickerHandler).run {
                        // If getContact returns null, a Contact holding only the id is sent, so
                        // Flutter always receives a map here rather than null.
                        sendResult(
                            state as MethodChannel.Result,
                            (ContactQueries.getContact(context.contentResolver, cookie as String, receiver as Set<String>, null, null, false) ?: Contact(cookie as String))
                                .toMap(),
                        )
                    }
                } else {
                    (payload as ContactPickerHandler).sendError(
                        state as MethodChannel.Result,
                        "showPicker(properties: …) requires READ_CONTACTS on Android. Grant the permission or call showPicker() without properties.",
                    )
                }
            // Edge 1 passes receiver, payload, state, cookie and extra to ImageCapture.c unchanged
            // and in declaration order.
            1 -> ImageCapture.c(
                receiver as ImageCapture,
                payload as ImageCapture.OutputFileOptions,
                state as ImageCapture.OutputFileOptions,
                cookie as Executor,
                extra as ImageCapture.OnImageSavedCallback,
            )
            else -> GoogleSignInPlugin.Delegate.m(
                receiver as GoogleSignInPlugin.Delegate,
                payload as Boolean?,
                state as Messages.Result<String>,
                extra as UserRecoverableAuthException,
                cookie as String?,
            )
        }
    }
}
