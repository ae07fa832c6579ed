// Stands in for the transport runtime's context, event, the store query listing pending contexts and the schedule callback.
package d2

import android.database.sqlite.SQLiteDatabase

/** A transport context: the backend name [a]. */
class i_2(@JvmField val a: String)

/** An event to send, made at [timeMs]. */
class h_2(@JvmField val timeMs: Long)

/** A store query by kind (kind 2 lists the contexts that have pending events); as a schedule callback, it hands [done] the outcome, null on success. */
class p_2(@JvmField val a: Int, private val done: (Exception?) -> Unit = {}) : (SQLiteDatabase) -> Any? {
    fun onSchedule(error: Exception?) = done(error)

    override fun invoke(db: SQLiteDatabase): Any? =
        k2.h_2.k(db.rawQuery("SELECT DISTINCT transport_name FROM events", arrayOf())) {
            buildList { while (it.moveToNext()) add(i_2(it.getString(0))) }
        }
}
