/*
 * Wraps one small job in a Runnable as a kind number plus two untyped arguments, and run casts the
 * arguments to what that kind expects before doing the work. Kinds 0 to 9, 21, 28 and the default
 * carry their own steps, such as a one-time provider hand-off, filling a lazy set, thread setup,
 * completing futures and task sources, diffing contact hashes and sending channel replies. The
 * remaining kinds from 10 to 27 only pass both arguments on to a single call elsewhere. Arguments
 * that do not match their kind fail with ClassCastException when run executes, not at
 * construction.
 */
package app.plugins

import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.hardware.camera2.CameraCaptureSession
import android.os.StrictMode
import android.provider.ContactsContract
import android.view.Surface
import androidx.camera.camera2.adapter.CameraStateAdapter
import androidx.camera.camera2.impl.CameraCallbackMap
import androidx.camera.camera2.impl.ComboRequestListener
import androidx.camera.camera2.impl.MeteringRepeating
import androidx.camera.camera2.impl.UseCaseThreads
import androidx.camera.camera2.pipe.Request
import androidx.camera.camera2.pipe.config.ThreadConfigModule
import androidx.camera.core.CameraState
import androidx.camera.core.SessionConfig
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.featuregroup.impl.ResolvedFeatureGroup
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.utils.Threads
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.lifecycle.LifecycleCamera
import androidx.fragment.app.M_2
import camerastate.StateHolder
import channels.ReplyHolder
import compat.ObserverAdapter
import components.ComponentProvider
import contacts.picker.ContactPickerHandler
import dev.renravex.mobile_scanner.BarcodeHandler
import dev.renravex.mobile_scanner.DeviceOrientationListener
import dev.renravex.mobile_scanner.MobileScannerHandler
import dev.renravex.mobile_scanner.objects.MobileScannerStartParameters
import es.antonborri.home_widget.HomeWidgetBackgroundService
import callbacks.CallbackAdapter
import executors.SettableTask
import executors.ThreadSettings
import futures.FutureHolder
import io.flutter.embedding.engine.systemchannels.PlatformChannel
import io.flutter.plugin.common.MethodChannel
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import navigation.BackDispatcher
import replies.PendingReply
import observers.ContactDiff
import observers.ContactsObserver
import observers.ChangeType
import tasks.TaskSource
import widget.TypefaceApplier

/**
 * The meaning of arg0 and arg1 changes with kind, so whoever builds an instance must pass exactly
 * the types that kind's branch casts to.
 */
class RunnableTask(
    @JvmField val kind: Int,
    @JvmField val arg0: Any?,
    @JvmField val arg1: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            // A slot accepts a provider only once: after delegate is no longer EMPTY, a later run
            // throws. The handler is taken and cleared and the delegate set under the slot's lock.
            // The saved handler then receives the provider after the lock is released.
            0 -> {
                val slot = arg0 as OptionalProvider
                val provider = arg1 as ComponentProvider?
                if (slot.delegate !== OptionalProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val previousHandler: DeferredHandler? = synchronized(slot) {
                    val handler = slot.handler
                    slot.handler = null
                    slot.delegate = provider
                    handler
                }
                previousHandler!!.handle(provider)
            }
            // Before actualSet exists, the provider itself is queued; afterwards its value from
            // get() goes straight into the set. The check and the add share one lock on lazySet.
            1 -> {
                val lazySet = arg0 as LazySet
                val token = arg1 as ComponentProvider
                synchronized(lazySet) {
                    if (lazySet.actualSet == null) {
                        lazySet.providers.add(token)
                    } else {
                        lazySet.actualSet.add(token.get())
                    }
                }
            }
            // The priority and any StrictMode policy are set on the running thread before the
            // task, and they are not restored afterwards.
            2 -> {
                val settings = arg0 as ThreadSettings
                val task = arg1 as Runnable
                android.os.Process.setThreadPriority(settings.priority)
                val policy = settings.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                task.run()
            }
            // Any Exception from call is stored as the future's failure instead of leaving run; an
            // Error still propagates.
            3 -> {
                val task = arg0 as Callable<*>
                val taskSource = (arg1 as FutureHolder).future as SettableTask
                try {
                    taskSource.set(task.call())
                } catch (e: Exception) {
                    taskSource.setException(e)
                }
            }
            // New keys are ADDED, keys in both maps with a different hash are UPDATED, and keys
            // only in the old map are REMOVED, after all others. Old {a=1, b=2, d=3} and new {a=1,
            // b=5, c=7} give UPDATED b, ADDED c, REMOVED d, with the first two in the new map's
            // iteration order.
            4 -> {
                val tracker = arg0 as ContactsObserver
                @Suppress("UNCHECKED_CAST")
                val oldHashes = arg1 as Map<String, Int>
                val hashProvider = tracker.hashSource.value
                val callback = CallbackAdapter(1, tracker)
                val newHashes = hashProvider.loadContacts()
                val changes = buildList {
                    for ((key, hash) in newHashes) {
                        if (!oldHashes.containsKey(key)) {
                            add(ContactDiff(ChangeType.ADDED, key))
                            continue
                        }
                        val previous = oldHashes[key]
                        if (previous == null || previous != hash) {
                            add(ContactDiff(ChangeType.UPDATED, key))
                        }
                    }
                    val removedKeys = oldHashes.keys.filter { !newHashes.containsKey(it) }
                    for (key in removedKeys) {
                        add(ContactDiff(ChangeType.REMOVED, key))
                    }
                }.ifEmpty { null }
                // An empty diff becomes null, so the callback is skipped when nothing changed.
                if (changes != null) {
                    callback.invoke(changes)
                }
                // Stored after the callback, even when nothing changed. A callback that throws
                // leaves the previous snapshot in place for the next comparison.
                tracker.lastHashes = newHashes
            }
            // With no sink attached, the message is dropped.
            5 -> {
                val tracker = arg0 as ContactsObserver
                val message = arg1 as String?
                tracker.eventSink?.success(message)
            }
            6 -> {
                (arg0 as TypefaceApplier).applyTypeface(arg1 as Typeface?)
            }
            // The picker result returns to the activity's onActivityResult with the handler's
            // requestCode, so it can be matched to this handler.
            7 -> {
                val activity = arg0 as Activity
                val picker = arg1 as ContactPickerHandler
                val intent = Intent(Intent.ACTION_PICK)
                intent.setType(ContactsContract.Contacts.CONTENT_TYPE)
                activity.startActivityForResult(intent, picker.requestCode)
            }
            // The list may be null and is sent as is.
            8 -> {
                val reply = arg0 as PendingReply
                val activeSubscriptions = arg1 as ArrayList<*>?
                reply.result.success(activeSubscriptions)
            }
            // Sent without a result callback, so no reply from the other side is observed.
            9 -> {
                val service = arg0 as HomeWidgetBackgroundService
                val collection = arg1 as List<*>?
                service.channel.invokeMethod("", collection)
            }
            // Kinds 10 to 19 pass both arguments, cast to nullable types, to one static call each
            // and do nothing else.
            10 -> {
                CameraStateAdapter.a(arg0 as StateHolder?, arg1 as CameraState?)
            }
            11 -> {
                CameraCallbackMap.n(arg0 as CameraCaptureCallback?, arg1 as CameraCaptureSession?)
            }
            12 -> {
                ComboRequestListener.d(arg0 as Request.Listener?, arg1 as Request?)
            }
            13 -> {
                MeteringRepeating.b(arg0 as Surface?, arg1 as SurfaceTexture?)
            }
            14 -> {
                UseCaseThreads.a(arg0 as UseCaseThreads?, arg1 as Runnable?)
            }
            15 -> {
                ThreadConfigModule.e(arg0 as kotlin.jvm.internal.s_2?, arg1 as kotlin.jvm.internal.s_2?)
            }
            16 -> {
                Threads.a(arg0 as Runnable?, arg1 as CountDownLatch?)
            }
            17 -> {
                DualSurfaceProcessor.g(arg0 as DualSurfaceProcessor?, arg1 as SurfaceRequest?)
            }
            18 -> {
                DualSurfaceProcessor.f(arg0 as DualSurfaceProcessor?, arg1 as SurfaceOutput?)
            }
            19 -> {
                LifecycleCamera.a(arg0 as ResolvedFeatureGroup?, arg1 as SessionConfig?)
            }
            // arg0 is cast to a non-null type, so a null there throws; the intent may be null.
            20 -> {
                (arg0 as com.google.firebase.messaging.k).a(arg1 as Intent?)
            }
            // The task source gets either the returned value or the Exception thrown, so such an
            // exception never escapes run.
            21 -> {
                val messagingTask = arg0 as com.google.firebase.messaging.r_2
                val taskSource = arg1 as TaskSource
                try {
                    taskSource.setResult(messagingTask.b())
                } catch (e: Exception) {
                    taskSource.setException(e)
                }
            }
            // Kinds 22 to 27 forward the same way. In kind 25 the arguments are swapped: the
            // exception comes from arg0 but is passed second.
            22 -> {
                BarcodeHandler.b(arg0 as BarcodeHandler?, arg1 as Map<*, *>?)
            }
            23 -> {
                DeviceOrientationListener.a(
                    arg0 as DeviceOrientationListener?,
                    arg1 as PlatformChannel.DeviceOrientation?
                )
            }
            24 -> {
                MobileScannerHandler.m(
                    arg0 as MobileScannerHandler?,
                    arg1 as List<*>?
                )
            }
            25 -> {
                val error = arg0 as Exception?
                MobileScannerHandler.l(
                    arg1 as MethodChannel.Result?,
                    error
                )
            }
            26 -> {
                MobileScannerHandler.g(arg0 as MobileScannerHandler?, arg1 as String?)
            }
            27 -> {
                MobileScannerHandler.n(
                    arg0 as MethodChannel.Result?,
                    arg1 as MobileScannerStartParameters?
                )
            }
            // The host must not be null, while the dispatcher may be; both go into the
            // ObserverAdapter handed to the host's lifecycle.
            28 -> {
                val host = arg0 as M_2
                val dispatcher = arg1 as BackDispatcher?
                host.getLifecycle().a(ObserverAdapter(1, dispatcher, host))
            }
            else -> {
                // Every kind not matched above, including negative values, completes the holder's
                // result successfully with arg1.
                val holder = arg0 as ReplyHolder
                holder.result.success(arg1)
            }
        }
    }

}
