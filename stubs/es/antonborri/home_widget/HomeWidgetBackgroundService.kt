// Stand-in for the home-widget plug-in's background service: a headless Flutter engine's channel,
// the buffer of values waiting for the Dart side, and the flag that says it is ready.
package es.antonborri.home_widget

import android.content.Context
import app.widget.background.BackgroundServiceBase
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean

class HomeWidgetBackgroundService : BackgroundServiceBase() {
    val context: Context get() = this
    val n = ArrayList<List<Any>>()
    lateinit var channel: MethodChannel

    override fun onCreate() {
        super.onCreate()
        channel = MethodChannel(FlutterEngine(this).dartExecutor.binaryMessenger, "home_widget/background")
    }

    companion object {
        @JvmField
        val s = AtomicBoolean(false)
    }
}
