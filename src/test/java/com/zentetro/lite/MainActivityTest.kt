/*
 * Tests the installer channel the activity registers. Install with a cache file starts a package
 * viewer on a content URI with read permission. A path outside the configured roots, or no path at
 * all, fails. Other methods report not implemented.
 */
package com.zentetro.lite

import android.content.Intent
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val messenger = activity.flutterEngine.dartExecutor.binaryMessenger

    /**
     * Sends a method call on the installer channel and returns the captured reply.
     */
    private fun send(method: String, arguments: Map<String, Any?>) =
        Reply().also { messenger.send("sk/apk_installer", MethodCall(method, arguments), it) }

    @Test
    fun startRegistersTheInstallerChannel() {
        assertTrue(messenger.handlers["sk/apk_installer"] != null)
    }

    @Test
    fun installStartsThePackageViewerForAFileInTheCache() {
        // The file lies in the cache dir, which the content URI exposes under cache/.
        val apk = File(activity.cacheDir, "update.apk").apply { writeText("apk") }
        assertEquals(true, send("install", mapOf("path" to apk.path)).value)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("content://com.zentetro.lite.updates/cache/update.apk", intent.data.toString())
        assertEquals("application/vnd.android.package-archive", intent.type)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.flags)

        // A path outside every configured root fails with the provider's message and starts no
        // activity.
        val outside = send("install", mapOf("path" to "/etc/hosts"))
        assertEquals("install_failed: Failed to find configured root that contains /etc/hosts", outside.error)
        assertNull(shadowOf(activity).nextStartedActivity)
        // A call without any path also fails with install_failed.
        assertTrue(send("install", mapOf()).error!!.startsWith("install_failed"))
        assertTrue(send("uninstall", mapOf()).notImplemented)
    }
}
