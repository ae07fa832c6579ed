// Stands in for the messaging service: intent handlers and the token fetch.
package com.google.firebase.messaging

import android.content.Intent
import java.io.IOException

fun interface k {
    fun a(intent: Intent?)
}

fun interface g_2 {
    fun handleIntent(intent: Intent)
}

/** The token fetch: without a token from the service, it fails as the service does. */
class r_2(@JvmField val token: String?) {
    fun b() = token ?: throw IOException("SERVICE_NOT_AVAILABLE")
}
