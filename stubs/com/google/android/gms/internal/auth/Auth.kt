// Stands in for the auth service's binder interface, its proxy and the parcel helpers.
package com.google.android.gms.internal.auth

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

interface P_2

class s_2(binder: IBinder, descriptor: String, kind: Int) : O2.a_2(binder, descriptor), P_2

object e_2 {
    @JvmStatic
    fun b(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }

    @JvmStatic
    fun a(parcel: Parcel, creator: Parcelable.Creator<*>): Any? =
        if (parcel.readInt() == 0) null else creator.createFromParcel(parcel)
}
