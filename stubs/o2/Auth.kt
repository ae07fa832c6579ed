// Stands in for the auth library's service call and its token reading.
package o2

import android.content.Context
import android.os.Bundle
import android.os.IBinder

interface d_2 {
    fun a(binder: IBinder?): Any?
}

object a_2 {
    @JvmStatic
    fun c(context: Context?, result: Bundle): String =
        result.getString("authtoken") ?: throw N0.l_2(result.getString("Error"))
}
