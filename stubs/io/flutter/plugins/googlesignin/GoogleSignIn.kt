// Stands in for the sign-in plug-in (not rebuilt): recovery answers with the error, so the user stays not signed in.
package io.flutter.plugins.googlesignin

import com.google.android.gms.auth.UserRecoverableAuthException

class GoogleSignInPlugin {
    class Delegate {
        companion object {
            fun m(delegate: Delegate, shouldRecover: Boolean?, result: Messages.Result<String>, error: UserRecoverableAuthException, accountName: String?) =
                result.error(error)
        }
    }
}

class Messages { interface Result<T> { fun error(error: Throwable) } }
