// Stand-in for the Flutter engine's native bridge: the log call goes to android.util.Log.
package io.flutter.embedding.engine

object FlutterJNI {
    @JvmStatic
    fun a(message: String) {
        android.util.Log.i("flutter", message)
    }
}
