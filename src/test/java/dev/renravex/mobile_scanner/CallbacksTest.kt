/*
 * Feeds hand-built arguments to package-level callback adapters and gathers what they deliver,
 * whether through a sink, a Result or a task, into the shared replies list. Each test then checks
 * that list, or the tasks' states, in call order, so the order of the run() calls matters.
 */
package dev.renravex.mobile_scanner

import android.content.Intent
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import app.plugins.RunnableTask
import com.google.firebase.messaging.g_2
import com.google.firebase.messaging.r_2
import contacts.picker.PendingAction
import dev.renravex.mobile_scanner.objects.MobileScannerStartParameters
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import java.io.IOException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tasks.TaskSource

@RunWith(RobolectricTestRunner::class)
class CallbacksTest {
    private val replies = mutableListOf<Any?>()
    private val result = object : MethodChannel.Result {
        override fun success(result: Any?) { replies += result }
        // Errors are stored as "code:message", with no space after the colon.
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { replies += "$errorCode:$errorMessage" }
        override fun notImplemented() {}
    }

    @Test
    fun scannerCallbacks() {
        // The expected values show false from a lambda giving true, an empty string from one
        // giving null, and the list returned unchanged by identity.
        assertEquals(listOf(false, "", listOf("b")), listOf(MapperAdapter(3) { true }.invoke(1), MapperAdapter(4) { null }.invoke(1), MapperAdapter(0) { it }.invoke(listOf("b"))))
        val handler = MobileScannerHandler(BarcodeHandler(object : EventChannel.EventSink {
            override fun success(event: Any?) { replies += event }
        }))
        RunnableTask(24, handler, listOf("code")).run()
        RunnableTask(25, Exception("x"), result).run()
        RunnableTask(25, null, result).run()
        RunnableTask(27, result, MobileScannerStartParameters(1.0, 2.0, 7)).run()
        // textureId 7 is expected as 7L, and the size map takes width and height from the first
        // two parameters.
        val started = mapOf("textureId" to 7L, "size" to mapOf("width" to 1.0, "height" to 2.0))
        // In call order: the barcode event from the sink, the exception under
        // MOBILE_SCANNER_ERROR, null for the null error, then the start map.
        assertEquals(listOf(mapOf("name" to "barcode", "data" to listOf("code")), "MOBILE_SCANNER_ERROR:x", null, started), replies)
    }

    @Test
    fun messagingTasksSettle() {
        val source = d3.l_2()
        PendingAction(g_2 { replies += it.action }, Intent("m"), source, 11).run()
        val failing = d3.l_2()
        // The failure escapes run(), yet the task is still expected to be complete afterwards.
        assertThrows(Exception::class.java) { PendingAction(g_2 { error("x") }, Intent(), failing, 11).run() }
        assertEquals(listOf(true, true, "m"), listOf(source.a.isSuccessful, failing.a.isComplete, replies[0]))
        val token = TaskSource().also { RunnableTask(21, r_2("tok"), it).run() }
        val none = TaskSource().also { RunnableTask(21, r_2(null), it).run() }
        assertEquals("tok", token.task.result)
        // Given null instead of "tok", the task is expected to fail with an IOException.
        assertTrue(none.task.exception is IOException)
        val app = d3.l_2().also { PendingAction(FlutterFirebaseCorePlugin(), z3.f_2("app"), it, 14).run() }
        DispatchingCallback(6, object : GeneratedAndroidFirebaseCore.Result<Any?> {
            override fun success(result: Any?) { replies += result }
            override fun error(error: Throwable) {}
        }).onComplete(app.a)
        DispatchingCallback(5, object : GeneratedAndroidFirebaseCore.VoidResult {
            override fun success() {}
            override fun error(error: Throwable) { replies += error.message }
        }).onComplete(d3.k().apply { a(null, IOException("down")) })
        // drop(1) skips "m" from the first delivery.
        assertEquals(listOf(mapOf("name" to "app"), "down"), replies.drop(1))
    }

    @Test
    fun upkeepOnSqlite() {
        val day = 86_400_000L
        // The store reads the clock through a lambda, so advancing now later moves its time.
        var now = 100 * day
        val store = k2.h_2(SQLiteDatabase.create(null), { now }, k2.h_2.Config(7 * day))
        val scheduled = mutableListOf<String>()
        val outcomes = mutableListOf<String?>()
        val scheduler = i2.a_2({ c, _, _ -> scheduled += c.a }, { name -> b2.b_2 { it }.takeIf { name != "zz" } }, store)
        // Two identical t1 events ten days old, one t2 event an hour old, and one for zz, which
        // has no backend.
        for ((name, at) in listOf("t1" to now - 10 * day, "t1" to now - 10 * day, "t2" to now - 3_600_000, "zz" to now)) {
            PendingAction(scheduler, d2.i_2(name), d2.p_2(0) { outcomes += it?.message }, d2.h_2(at)).run()
        }
        assertEquals(listOf("t1", "t1", "t2"), scheduled)
        assertEquals(listOf(null, null, null, "Transport backend 'zz' is not registered"), outcomes)
        assertEquals(2, store.i(DispatchingCallback(8, store)))
        // Only t1 is expected among the log sources, with its two events counted as
        // MESSAGE_TOO_OLD.
        assertEquals(listOf("t1" to listOf(g2.c_2.MESSAGE_TOO_OLD to 2L)), (store.i(DispatchingCallback(7, store)) as g2.a_2).logSources.map { (it as g2.b_2).a to it.b })
        now += day
        store.i(DispatchingCallback(9, j2.g_2(store)))
        fun long(sql: String) = DatabaseUtils.longForQuery(store.b(), sql, null)
        // A day later the dropped-event table is expected to be empty and the last upload time to
        // equal the new now.
        assertEquals(listOf(0L, now), listOf(long("SELECT COUNT(*) FROM log_event_dropped"), long("SELECT last_metrics_upload_ms FROM global_log_event_state")))
        store.i(DispatchingCallback(10, j2.h_2(store, scheduler.a)))
        // Only t2 is expected to be scheduled again; the old t1 events are not.
        assertEquals(listOf("t1", "t1", "t2", "t2"), scheduled)
    }
}
