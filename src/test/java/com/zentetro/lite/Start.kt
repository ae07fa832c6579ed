/*
 * Runs the install path on the JVM: MainActivity's own Flutter engine takes the call, the reply is
 * printed, and any intent the install launched is read back from the shadow with its flags in hex.
 */
package com.zentetro.lite

import io.flutter.plugin.common.MethodCall
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The app's start: `mvn -q test -Dtest=Start [-Dapk=PATH]`. Starts MainActivity and asks it to install an APK. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Without -Dapk, a file app.apk holding the text "apk" is written to the cache dir, so the
        // call gets a path that exists.
        val path = System.getProperty("apk") ?: File(activity.cacheDir, "app.apk").apply { writeText("apk") }.path
        val reply = Reply()
        activity.flutterEngine.dartExecutor.binaryMessenger.send("sk/apk_installer", MethodCall("install", mapOf("path" to path)), reply)
        println("install $path -> " + (reply.error ?: reply.value))
        shadowOf(activity).nextStartedActivity?.let {
            println("started: action=${it.action} data=${it.data} type=${it.type} flags=0x${Integer.toHexString(it.flags)}")
        }
    }
}
