package com.zentetro.lite

import io.flutter.plugin.common.MethodChannel

/** Keeps the reply a handler sent: its value, or its error code and message, or "notImplemented". */
class Reply : MethodChannel.Result {
    var value: Any? = null
    var error: String? = null
    var notImplemented = false

    override fun success(result: Any?) {
        value = result
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        error = "$errorCode: $errorMessage"
    }

    override fun notImplemented() {
        notImplemented = true
    }
}
