package gmsclient

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import tasks.TaskSource

class ClientConfig

class ServiceClient(val service: ServiceProxy)

// Calls the remote service; an exception the service wrote into the reply is thrown here.
class ServiceProxy(remote: IBinder) : O2.a_2(remote, "") {
    fun obtainData(): Parcel = Parcel.obtain()

    fun transact(code: Int, data: Parcel) = n(code, data).recycle()
}

// The binder the service answers through; it carries the call's task source.
class ResultBinder(@JvmField val kind: Int, @JvmField val source: TaskSource) : Binder()

object ParcelHelper {
    fun writeTyped(parcel: Parcel, value: Parcelable?) = parcel.writeTypedObject(value, 0)
}
