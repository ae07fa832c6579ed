/*
 * Tests that the widget background service queues the callback handle and data of each started
 * intent while its flag is false. Once the flag is true, it posts new work to the channel through
 * the main looper and stops itself.
 */
package app.widget.background

import android.content.Intent
import android.net.Uri
import android.os.Looper
import es.antonborri.home_widget.HomeWidgetBackgroundService
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask

@RunWith(RobolectricTestRunner::class)
class BackgroundIntentTaskTest {
    @Test
    fun queuedWorkIsBufferedUntilTheChannelIsReadyThenPosted() {
        // Runs async tasks inline, so start commands take effect at once.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        val service = Robolectric.buildService(HomeWidgetBackgroundService::class.java).create().get()
        service.getSharedPreferences("InternalHomeWidgetPreferences", 0).edit().putLong("callbackHandle", 42).commit()
        HomeWidgetBackgroundService.s.set(false)
        service.onStartCommand(Intent().setData(Uri.parse("homewidget://a?x=1")), 0, 1)
        // An intent without data is queued with an empty string.
        service.onStartCommand(Intent(), 0, 2)
        assertEquals(listOf(listOf(42L, "homewidget://a?x=1"), listOf(42L, "")), service.n)

        HomeWidgetBackgroundService.s.set(true)
        service.onStartCommand(Intent().setData(Uri.parse("homewidget://b")), 0, 3)
        val sent = service.channel.messenger.sent
        assertTrue(sent.isEmpty())
        // Nothing is sent until the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(42L, "homewidget://b"), sent.single().second.arguments)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
