// Stands in for the transport runtime's event store, over a real SQLite database holding its tables.
package k2

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

class h_2(private val db: SQLiteDatabase, @JvmField val h: Clock, @JvmField val j: Config) {
    fun interface Clock {
        fun f(): Long
    }

    /** [d]: the age in ms after which events are dropped. */
    class Config(@JvmField val d: Long)

    init {
        db.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS log_event_dropped (log_source TEXT NOT NULL, reason TEXT NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))")
        db.execSQL("CREATE TABLE IF NOT EXISTS global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)")
        db.execSQL("INSERT INTO global_log_event_state SELECT ? WHERE NOT EXISTS (SELECT 1 FROM global_log_event_state)", arrayOf(h.f()))
    }

    fun b() = db

    /** Runs [fn] in one transaction. */
    fun d(fn: (SQLiteDatabase) -> Any?): Any? {
        db.beginTransaction()
        try {
            return fn(db).also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }

    /** Runs a critical section under the store's transaction. */
    fun i(section: l2.b_2) = d { section.b() }

    fun f(count: Int, reason: g2.c_2, logSource: String) = db.execSQL(
        "INSERT INTO log_event_dropped VALUES (?, ?, ?) ON CONFLICT (log_source, reason) DO UPDATE SET events_dropped_count = events_dropped_count + excluded.events_dropped_count",
        arrayOf(logSource, reason.name, count)
    )

    fun persist(context: d2.i_2, event: d2.h_2) =
        db.execSQL("INSERT INTO events (transport_name, timestamp_ms) VALUES (?, ?)", arrayOf(context.a, event.timeMs))

    companion object {
        /** Applies [fn] to the cursor, then closes it. */
        @JvmStatic
        fun k(cursor: Cursor, fn: (Cursor) -> Any?): Any? = cursor.use(fn)
    }
}
