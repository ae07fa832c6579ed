// Stand-in for the Flutter host activity (on android.app.Activity): creates an engine in onCreate,
// lets the subclass configure it, and hands activity results to the plug-in binding's listeners.
package io.flutter.embedding.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

open class FlutterFragmentActivity : Activity() {
    lateinit var flutterEngine: FlutterEngine
    val binding = ActivityPluginBinding(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flutterEngine = FlutterEngine(this)
        configureFlutterEngine(flutterEngine)
    }

    open fun configureFlutterEngine(engine: FlutterEngine) {}

    @Deprecated("Activity API")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        binding.listeners.any { it.onActivityResult(requestCode, resultCode, data) }
    }
}
