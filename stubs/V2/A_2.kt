// Stand-in for the support library's permission helper: asks the Context, or the Activity, itself.
package V2

import android.app.Activity
import android.content.Context
import android.os.Process

object A_2 {
    @JvmStatic
    fun a(context: Context, permission: String): Int = context.checkPermission(permission, Process.myPid(), Process.myUid())

    @JvmStatic
    fun e(activity: Activity, permissions: Array<String>, requestCode: Int) = activity.requestPermissions(permissions, requestCode)
}
