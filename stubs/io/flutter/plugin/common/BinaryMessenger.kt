// Stand-in for the Flutter engine's messenger: keeps each channel's handler by name, and lets a
// caller standing in for the Dart side send a call to a channel.
package io.flutter.plugin.common

class BinaryMessenger {
    val handlers = HashMap<String, MethodChannel.MethodCallHandler?>()
    val sent = ArrayList<Pair<String, MethodCall>>()

    fun send(channel: String, call: MethodCall, result: MethodChannel.Result) {
        handlers[channel]?.onMethodCall(call, result) ?: result.notImplemented()
    }
}
