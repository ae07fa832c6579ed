/*
 * Runs the deferred action that edge selects, with three untyped arguments that each branch casts
 * back to what its creator supplied. Several branches finish contact-plugin calls. Edges 0 and 1
 * launch an activity for a result using the owning handler's requestCode, which
 * ActivityResultHandler later matches. Edges 2, 16 and 17 start an activity and reply null at
 * once. Edge 18 runs a MethodHandler's handle and, if that throws, posts an edge-19 action to
 * mainHandler to send the error. Edge 13 looks up a backend by name and reports the outcome to a
 * stored callback; most remaining edges forward their fields to static helpers.
 */
package contacts.picker

import V2.A_2
import V2.C5_2
import V2.D5_2
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.ImageProcessor
import androidx.camera.core.impl.utils.MappingRedirectableLiveData
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.InternalImageProcessor
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.fragment.app.G0
import androidx.fragment.app.n_2
import androidx.lifecycle.E_2
import contacts.actions.ActionIntentHandler
import contacts.core.MethodHandler
import contacts.intents.OpenIntentHandler
import contacts.permissions.PermissionRequestHandler
import contacts.permissions.PermissionSettingsHandler
import d0.m_2
import d2.i_2
import d2.p_2
import d3.l_2
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin
import java.util.concurrent.ThreadPoolExecutor

/// A deferred action; [edge] selects which of the bundled actions [run] performs.
class PendingAction(
    val receiver: Any?,
    val payload: Any?,
    val state: Any?,
    val edge: Int,
) : Runnable {
    /**
     * Set only by the secondary constructor, so only edge 13 may read it; any other path would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var callback: p_2

    /**
     * Stores event as state and keeps callback for the scheduling outcome, selecting action 13.
     */
    constructor(scheduler: i2.a_2, backend: i_2, callback: p_2, event: d2.h_2) : this(scheduler, backend, event, 13) {
        this.callback = callback
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (edge) {
            // Edges 0 and 1 rely on the handler having stored pendingResult before posting;
            // ActivityResultHandler answers it when the request code comes back.
            0 -> (receiver as Activity).startActivityForResult(payload as Intent, (state as ContactIntentHandler).requestCode)
            1 -> (receiver as Activity).startActivityForResult(Intent(Intent.ACTION_EDIT, payload as Uri), (state as PickContactHandler).requestCode)
            // Replies null as soon as startActivity returns, not when the launched screen closes.
            2 -> (receiver as PermissionSettingsHandler).run { context.startActivity(payload as Intent); sendResult(state as MethodChannel.Result, null) }
            // Passes the activity, the requested permission names and PermissionRequestHandler's
            // requestCode to A_2.e.
            3 -> A_2.e(receiver as Activity, payload as Array<String>, (state as PermissionRequestHandler).requestCode)
            // Edges 4 to 8 forward receiver, payload and state unchanged, in that order, to the
            // named static helper.
            4 -> MappingRedirectableLiveData.b(receiver as E_2, payload as MappingRedirectableLiveData<*, *>, state as E_2)
            5 -> DefaultSurfaceProcessor.m(receiver as DefaultSurfaceProcessor, payload as Runnable, state as Runnable)
            6 -> InternalImageProcessor.b(receiver as InternalImageProcessor, payload as ImageProcessor.Request, state as B.i_2)
            7 -> SurfaceProcessorNode.a(receiver as SurfaceProcessorNode, payload as SurfaceEdge, state as Map.Entry<*, *>)
            8 -> DualSurfaceProcessor.a(receiver as DualSurfaceProcessor, payload as Runnable, state as Runnable)
            // endViewTransition runs first, and only then is the operation passed to its own
            // c.a.c.
            9 -> (receiver as ViewGroup).endViewTransition(payload as View).also {
                val operation = state as androidx.fragment.app.e_2
                operation.c.a.c(operation)
            }
            // Edge 10 calls getEnterTransitionCallback on one fragment, chosen by n_2's o flag:
            // true picks the payload's fragment and false picks the receiver's.
            10 -> {
                val inFragment = (receiver as G0).c
                val outFragment = (payload as G0).c
                val reverse = (state as n_2).o
                if (reverse) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }
            11 -> (receiver as com.google.firebase.messaging.g_2).run {
                // finally makes l_2.b(null) run even when handleIntent throws; the exception still
                // propagates.
                try { handleIntent(payload as Intent) } finally { (state as l_2).b(null) }
            }
            12 -> (receiver as W1.a_2).run {
                try {
                    // A null from C5_2.a becomes a RuntimeException so it takes the same catch
                    // path as any other failure.
                    val emojiCompat = C5_2.a(a)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    // The executor is stored under d's lock before loading begins. On any failure,
                    // D5_2.a receives the throwable and the executor is shut down.
                    with(emojiCompat.a) { synchronized(d) { f = state as ThreadPoolExecutor } }
                    emojiCompat.a.a(m_2(payload as D5_2, state as ThreadPoolExecutor))
                } catch (throwable: Throwable) {
                    (payload as D5_2).a(throwable)
                    (state as ThreadPoolExecutor).shutdown()
                }
            }
            13 -> (receiver as i2.a_2).run {
                val backend = payload as i_2
                // The backend's a field is the name looked up in c. An unknown name is logged and
                // reported to the callback as IllegalArgumentException rather than thrown.
                val backendName = backend.a
                val event = state as d2.h_2
                val logger = i2.a_2.f
                try {
                    val transport = c.a(backendName)
                    if (transport == null) {
                        val error = "Transport backend '$backendName' is not registered"
                        logger.warning(error)
                        callback.onSchedule(IllegalArgumentException(error))
                    } else {
                        (e as k2.h_2).i(H4.a_2(this, backend, (transport as b2.b_2).a(event), 5))
                        // Success is reported right after e's i returns.
                        callback.onSchedule(null)
                    }
                } catch (exception: Exception) {
                    // Scheduling exceptions are logged and handed to the callback; the event is not retried.
                    logger.warning("Error scheduling event ${exception.message}")
                    callback.onSchedule(exception)
                }
            }
            // Edges 14 and 15 forward their three fields unchanged to the Firebase plugin helpers
            // n and p.
            14 -> FlutterFirebaseCorePlugin.n(receiver as FlutterFirebaseCorePlugin, payload as z3.f_2, state as l_2)
            15 -> FlutterFirebaseMessagingPlugin.p(receiver as FlutterFirebaseMessagingPlugin, payload as Map<*, *>, state as l_2)
            // Edges 16 and 17 behave like edge 2: start the activity, then answer the result with
            // null immediately.
            16 -> (receiver as OpenIntentHandler).run { context.startActivity(payload as Intent); sendResult(state as MethodChannel.Result, null) }
            17 -> (receiver as ActionIntentHandler).run { context.startActivity(payload as Intent); sendResult(state as MethodChannel.Result, null) }
            18 -> (receiver as MethodHandler).run {
                val call = payload as MethodCall
                val result = state as MethodChannel.Result
                // runCatching catches every Throwable from handle, including errors. The reply is
                // posted as edge 19, with result as receiver, call as payload and the throwable as
                // state.
                runCatching { handle(call, result) }.exceptionOrNull()?.let { throwable ->
                    mainHandler.post(PendingAction(result, call, throwable, 19))
                }
            }
            else -> (payload as MethodCall).run {
                // The error code is always flutter_contacts_error, with the message "Failed to
                // handle <method>: <cause>". A throwable without a message shows "null" as the
                // cause.
                val throwable = state as Throwable
                (receiver as MethodChannel.Result).error("flutter_contacts_error", "Failed to handle $method: ${throwable.message}", null)
            }
        }
    }
}
