/*
 * One class implements several callback interfaces and chooses behaviour from type and by casting
 * ref to the class each path expects. As a method-channel handler it serves install, which hands
 * an APK file to the system viewer through a FileProvider. The task callbacks forward to
 * MobileScanner, MobileScannerHandler or FlutterFirebaseCorePlugin. b runs database work chosen by
 * type. A ref of the wrong class for a path throws ClassCastException.
 */
package dev.renravex.mobile_scanner

import android.content.Intent
import androidx.camera.camera2.impl.o_2
import androidx.core.content.FileProvider
import app.hub.ServiceHub
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions
import com.zentetro.lite.MainActivity
import d2.p_2
import d3.h_2
import d3.k
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import java.io.File
import java.util.ArrayList
import java.util.HashMap

class DispatchingCallback(@JvmField val type: Int, @JvmField val ref: Any?) : d3.g_2, d3.f_2, h_2,
    ZoomSuggestionOptions.ZoomCallback, l2.b_2, MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val activity = ref as MainActivity
        if (call.method == "install") {
            try {
                // Any exception from here on, such as a file outside the provider's roots, is
                // answered as install_failed.
                val file = File(call.argument<String>("path") ?: "")
                // The authority is the package name plus .updates and must match a FileProvider
                // declared by the app.
                val uri = FileProvider.getUriForFile(activity, activity.packageName + ".updates", file)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
                // The read grant lets the receiving activity open the content URI.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(intent)
                result.success(true)
            } catch (e: Exception) {
                result.error("install_failed", e.message, null)
            }
        } else {
            result.notImplemented()
        }
    }

    override fun onFailure(e: Exception) {
        MobileScanner.i(ref as (Any?) -> Any?, e)
    }

    override fun onSuccess(result: Any?) {
        MobileScanner.k(ref as o_2, result)
    }

    override fun setZoom(ratio: Float): Boolean = MobileScannerHandler.f(ref as MobileScannerHandler, ratio)

    /**
     * Type 1 goes to MobileScanner, type 5 to the void-result path, and every other type to the
     * typed-result path.
     */
    override fun onComplete(task: k) {
        when (type) {
            1 -> MobileScanner.f(ref as BarcodeScanner, task)
            5 -> FlutterFirebaseCorePlugin.h(ref as GeneratedAndroidFirebaseCore.VoidResult, task)
            else -> FlutterFirebaseCorePlugin.o(ref as GeneratedAndroidFirebaseCore.Result<*>, task)
        }
    }

    /**
     * For types 7, 8 and 9, each piece of work runs in one transaction, which commits only when
     * setTransactionSuccessful runs before endTransaction. An exception rolls it back.
     */
    override fun b(): Any? {
        return when (type) {
            7 -> {
                val store = ref as k2.h_2
                val builder = ServiceHub()
                builder.stringOrTag = ArrayList<Any?>()
                builder.contextOrParams = ""
                val map = HashMap<Any?, Any?>()
                val db = store.b()
                db.beginTransaction()
                try {
                    // Every log_event_dropped row is read through the row callback, and whatever
                    // that returns is the result of b.
                    val metrics = k2.h_2.k(
                        db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf()),
                        H4.a_2(store, map, builder, 8)
                    )
                    db.setTransactionSuccessful()
                    metrics
                } finally {
                    db.endTransaction()
                }
            }
            8 -> {
                val store = ref as k2.h_2
                val cutoff = store.h.f() - store.j.d
                val db = store.b()
                db.beginTransaction()
                try {
                    // Old events are counted per transport_name, and each count is passed on with
                    // MESSAGE_TOO_OLD, e.g. three old events on one transport give one call with
                    // 3.
                    val cursor = db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", arrayOf(cutoff.toString()))
                    cursor.use {
                        while (cursor.moveToNext()) {
                            store.f(cursor.getInt(0), g2.c_2.MESSAGE_TOO_OLD, cursor.getString(1))
                        }
                    }
                    // The same cutoff in the same transaction deletes exactly the rows counted
                    // above, and the deleted row count is returned.
                    val deleted = db.delete("events", "timestamp_ms < ?", arrayOf(cutoff.toString()))
                    db.setTransactionSuccessful()
                    deleted
                } finally {
                    db.endTransaction()
                }
            }
            9 -> {
                val store = (ref as j2.g_2).i as k2.h_2
                val db = store.b()
                db.beginTransaction()
                try {
                    // Clearing the dropped-event table and stamping last_metrics_upload_ms commit
                    // together or not at all.
                    db.compileStatement("DELETE FROM log_event_dropped").execute()
                    db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.h.f()).execute()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                null
            }
            else -> {
                val handler = ref as j2.h_2
                for (event in (handler.b as k2.h_2).d(p_2(2)) as Iterable<d2.i_2>) {
                    handler.c.a(event, 1, false)
                }
                null
            }
        }
    }
}
