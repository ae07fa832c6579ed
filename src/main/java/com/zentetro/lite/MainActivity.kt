/*
 * MainActivity adds a method channel to the Flutter engine after the default setup, routing its
 * calls to a DispatchingCallback bound to this activity.
 */
package com.zentetro.lite

import dev.renravex.mobile_scanner.DispatchingCallback
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterFragmentActivity() {
    override fun configureFlutterEngine(engine: FlutterEngine) {
        super.configureFlutterEngine(engine)
        // The channel name must match the one the Dart side uses.
        MethodChannel(engine.dartExecutor.binaryMessenger, "sk/apk_installer")
            .setMethodCallHandler(DispatchingCallback(11, this))
    }
}
