// Stands in for the transport runtime's store lambdas: kind 5 persists and schedules an event, kind 8 reads dropped-event metrics.
package H4

import android.database.Cursor
import app.hub.ServiceHub

class a_2(private val a: Any?, private val b: Any?, private val c: Any?, kind: Int) : l2.b_2, (Cursor) -> Any? {
    override fun b(): Any? {
        val scheduler = a as i2.a_2
        val context = b as d2.i_2
        (scheduler.e as k2.h_2).persist(context, c as d2.h_2)
        scheduler.a.a(context, 1, false)
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(cursor: Cursor): Any? {
        val map = b as HashMap<Any?, Any?>
        val builder = c as ServiceHub
        while (cursor.moveToNext()) {
            (map.getOrPut(cursor.getString(0)) { ArrayList<Any?>() } as ArrayList<Any?>)
                .add(g2.c_2.valueOf(cursor.getString(1)) to cursor.getLong(2))
        }
        for ((source, drops) in map) (builder.stringOrTag as ArrayList<Any?>).add(g2.b_2(source as String, drops as List<*>))
        return g2.a_2(builder.stringOrTag as List<*>)
    }
}
