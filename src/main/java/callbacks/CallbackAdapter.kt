/*
 * Implements a single one-argument callback whose behaviour is chosen by the integer kind, applied
 * to a target captured at construction. Kinds 0 to 3 do their work inline: clearing an e_2,
 * turning contact diffs into JSON for an observer, launching a PendingIntent's sender, or pausing
 * and resuming playback. Kind 4 renders a collection element as text, and kinds 5 to 19 pass the
 * target and argument to static helpers. Any other kind calls the target as a SwitchProvider and
 * ignores the argument. A kind paired with the wrong target or argument type fails with a
 * ClassCastException at the cast.
 */
package callbacks

import B.i_2
import B5.d_2
import B5.e_2
import android.app.PendingIntent
import androidx.camera.camera2.adapter.g
import androidx.camera.camera2.impl.TorchControl
import androidx.camera.camera2.impl.UseCaseManager
import androidx.camera.camera2.impl.UseCaseSurfaceManager
import androidx.camera.camera2.pipe.CameraGraph
import androidx.camera.camera2.pipe.compat.ActiveCamera
import androidx.camera.camera2.pipe.compat.CameraRequest
import androidx.camera.camera2.pipe.compat.PruningCamera2DeviceManager
import androidx.camera.camera2.pipe.core.ProcessingQueue
import androidx.camera.camera2.pipe.core.PruningProcessingQueue
import androidx.camera.camera2.pipe.internal.GraphSessionLock
import androidx.camera.core.CameraX
import androidx.camera.core.impl.utils.MappingRedirectableLiveData
import androidx.camera.lifecycle.LifecycleCameraProvider
import androidx.camera.lifecycle.LifecycleCameraProviderImpl
import dev.renravex.mobile_scanner.MobileScanner
import launchers.IntentLauncher
import observers.ContactDiff
import observers.ContactsObserver
import org.json.JSONArray
import org.json.JSONObject
import playback.PlaybackController
import app.plugins.RunnableTask
import s5.h0_2
import s5.q_2
import app.widget.support.SwitchProvider

// One-argument callback whose behaviour is selected by [kind], applied to the captured [target].
class CallbackAdapter(val kind: Int, val target: Any) :
    Function1<Any?, Any?> {
    /**
     * Fixes kind at 0, so invoking this adapter calls e(null) on the given target.
     */
    constructor(target: e_2, ignored: d_2) : this(0, target)

    /**
     * Kinds 0 to 3 return Unit; the other kinds return whatever their branch or helper yields.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            (target as e_2).e(null)
            Unit
        }

        1 -> {
            val observer = target as ContactsObserver
            val array = JSONArray()
            // Each diff becomes an object with "type" and "contactId"; an empty list produces the
            // string "[]".
            for (diff in p1 as List<ContactDiff>) {
                val item = JSONObject()
                item.put("type", diff.type.value())
                item.put("contactId", diff.contactId)
                array.put(item)
            }
            val json = array.toString()
            // The JSON is posted to the observer's handler, so delivery happens on that handler's
            // thread rather than the caller's.
            observer.handler.post(RunnableTask(5, observer, json))
            Unit
        }

        2 -> {
            val launcher = target as IntentLauncher
            val pendingIntent = p1 as PendingIntent
            // Does nothing when the launcher has no activity; the activity's result callback sees
            // this launch under request code 11100.
            launcher.activity?.startIntentSenderForResult(pendingIntent.intentSender, 11100, null, 0, 0, 0, null)
            Unit
        }

        3 -> {
            val controller = target as PlaybackController
            // True pauses the player, or does nothing if there is none; false calls resume on the
            // controller.
            if (p1 as Boolean) {
                controller.player?.pause()
            } else {
                controller.resume()
            }
            Unit
        }

        // The identity check stops a collection that contains itself from recursing forever while
        // building its string.
        4 -> if (p1 === target) "(this Collection)" else p1.toString()

        // Kinds 5 to 19 cast the target and argument to the types each helper expects and return
        // the helper's result unchanged.
        5 -> g(target as i_2, p1 as Throwable)

        6 -> TorchControl.a(target as TorchControl, p1 as Throwable)

        7 -> UseCaseManager.a(target as CameraGraph, p1 as CameraGraph.Config)

        8 -> UseCaseManager.c(target as UseCaseManager, p1 as CameraGraph.Config)

        9 -> UseCaseSurfaceManager.a(target as List<*>, p1 as Throwable)

        10 -> PruningCamera2DeviceManager.c(target as q_2, p1 as Throwable)

        11 -> PruningCamera2DeviceManager.a(target as CameraRequest, p1 as Throwable)

        12 -> PruningCamera2DeviceManager.d(target as PruningCamera2DeviceManager, p1 as ActiveCamera)

        13 -> ProcessingQueue.a(target as ProcessingQueue, p1)

        14 -> PruningProcessingQueue.a(target as PruningProcessingQueue, p1)

        15 -> GraphSessionLock.a(target as h0_2, p1 as Throwable)

        16 -> MappingRedirectableLiveData.d(target as MappingRedirectableLiveData<*, *>, p1)

        17 -> LifecycleCameraProvider.Companion.a(target as LifecycleCameraProviderImpl, p1 as Void?)

        18 -> LifecycleCameraProviderImpl.c(target as CameraX, p1 as Void?)

        19 -> MobileScanner.m(target as MobileScanner, p1 as Int?)

        else -> (target as SwitchProvider).invoke()
    }
}
