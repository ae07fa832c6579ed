// Stands in for the services library's binder proxy base: calls go through transact.
package O2

import android.os.IBinder
import android.os.Parcel

open class a_2(private val binder: IBinder, @JvmField val h: String) {
    fun n(code: Int, data: Parcel): Parcel {
        val reply = Parcel.obtain()
        try {
            binder.transact(code, data, reply, 0)
            reply.readException()
        } finally {
            data.recycle()
        }
        return reply
    }
}
