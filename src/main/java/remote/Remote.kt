/*
 * Holds listener dispatch state and a client that sends one-way binder requests. sendRequest
 * transacts with FLAG_ONEWAY and no reply parcel. It recycles the request parcel in finally, so
 * the parcel is released even when transact throws and must not be reused afterward.
 */
package remote

import android.os.IBinder
import android.os.Parcel
import gmsapi.ListenerKey
import holders.ListenerHolder

fun interface Dispatcher {
    fun dispatch(key: ListenerKey, methodKey: Int)
}

class ListenerHost(@JvmField val state: State) {
    class State(@JvmField var pending: Boolean, @JvmField val holder: ListenerHolder, @JvmField val dispatcher: Dispatcher)
}

typealias Parcels = gmsclient.ParcelHelper

class RemoteClient(val service: RemoteService)

// Sends one-way requests to the remote service.
class RemoteService(private val remote: IBinder) {
    fun newRequestParcel(): Parcel = Parcel.obtain()

    fun sendRequest(code: Int, data: Parcel) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }
}

typealias StatusCallback = gmsclient.ResultBinder
