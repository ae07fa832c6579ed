/*
 * Tests RunnableTask and CallbackAdapter, which choose their behaviour from an integer kind and
 * act on the objects passed with it, along with a few helpers. Each case runs once and checks the
 * effect on those objects.
 */
package app.plugins

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Typeface
import android.media.MediaPlayer
import android.os.Process
import android.os.StrictMode
import android.widget.TextView
import androidx.fragment.app.M_2
import app.widget.support.SwitchProvider
import callbacks.CallbackAdapter
import callbacks.SemaphoreSegmentFactory
import channels.ReplyHolder
import com.zentetro.lite.Reply
import components.ComponentProvider
import contacts.ContactMapper
import executors.SettableTask
import executors.ThreadSettings
import futures.FutureHolder
import java.util.concurrent.Callable
import launchers.IntentLauncher
import navigation.BackDispatcher
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemProperties
import playback.PlaybackController
import replies.PendingReply
import widget.TypefaceApplier

@RunWith(RobolectricTestRunner::class)
class RunnableTaskTest {
    @Test
    fun wiring() {
        var handed: ComponentProvider? = null
        val slot = OptionalProvider { handed = it }
        val provider = ComponentProvider { "v" }
        // Kind 0 hands the provider to the slot's callback.
        RunnableTask(0, slot, provider).run()
        assertSame(provider, handed)
        assertEquals("provide() can be called only once.", assertThrows(IllegalStateException::class.java) { RunnableTask(0, slot, provider).run() }.message)
        // Without a callback, the slot keeps the provider as its delegate.
        assertSame(provider, OptionalProvider().also { RunnableTask(0, it, provider).run() }.delegate)

        val set = LazySet()
        // Before actualSet exists, kind 1 collects providers; afterwards it adds each provider's
        // value instead.
        RunnableTask(1, set, provider).run()
        assertEquals(setOf(provider), set.providers)
        set.actualSet = HashSet()
        RunnableTask(1, set, provider).run()
        assertEquals(setOf("v"), set.actualSet)
    }

    @Test
    fun executors() {
        var priority = 0
        // Priority 10 is applied before the runnable runs, since the runnable reads it.
        RunnableTask(2, ThreadSettings(10, StrictMode.ThreadPolicy.LAX), Runnable { priority = Process.getThreadPriority(Process.myTid()) }).run()
        assertEquals(10, priority)

        val done = SettableTask()
        // Kind 3 completes the future with the callable's result, or exceptionally when the
        // callable throws.
        RunnableTask(3, Callable { 5 }, FutureHolder(done)).run()
        assertEquals(5, done.get())
        val failed = SettableTask()
        RunnableTask(3, Callable { throw Exception() }, FutureHolder(failed)).run()
        assertTrue(failed.isCompletedExceptionally)
    }

    @Test
    fun smallCallbacks() {
        val activity = Robolectric.buildActivity(M_2::class.java).setup().get()
        val view = TextView(activity)
        RunnableTask(6, TypefaceApplier(view), Typeface.MONOSPACE).run()
        assertSame(Typeface.MONOSPACE, view.typeface)
        val reply = Reply()
        // Kind 8 replies with the list itself, and kind 99 with the bare value.
        RunnableTask(8, PendingReply(reply), arrayListOf("s")).run()
        assertEquals(listOf("s"), reply.value)
        RunnableTask(99, ReplyHolder(reply), 7).run()
        assertEquals(7, reply.value)
        val back = BackDispatcher()
        // Kind 28 gives the activity's back dispatcher to the BackDispatcher.
        RunnableTask(28, activity, back).run()
        assertSame(activity.onBackInvokedDispatcher, back.invoker)

        val mutex = B5.e_2().apply { c() }
        // Invoking the adapter on this pair leaves one permit available.
        CallbackAdapter(mutex, B5.d_2()).invoke(null)
        assertEquals(1, mutex.availablePermits())
        val sender = PendingIntent.getActivity(activity, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        CallbackAdapter(2, IntentLauncher(null)).invoke(sender)
        // Without an activity the launcher does not throw; with one, the sender is started for
        // result with request code 11100.
        CallbackAdapter(2, IntentLauncher(activity)).invoke(sender)
        assertEquals(11100, shadowOf(activity).lastIntentSenderRequest.requestCode)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val player = MediaPlayer().apply { setDataSource("a"); prepare(); start() }
        val playback = CallbackAdapter(3, PlaybackController(player))
        // true pauses the player and false resumes it.
        assertEquals(listOf(false, true), listOf(true, false).map { playback.invoke(it); player.isPlaying })
        // A collection passed as its own argument prints as AbstractCollection's self-reference
        // text.
        assertEquals("(this Collection)", ArrayList<Any>().let { CallbackAdapter(4, it).invoke(it) })

        val job = s5.w()
        // Mapper 16 turns x into null and passes job through. Mapper 17 gives true for 99 and
        // false for 100.
        assertEquals(listOf(null, job), listOf("x", job).map(ContactMapper(16)))
        assertEquals(listOf(true, false), listOf(99, 100).map(ContactMapper(17)))

        ShadowSystemProperties.override("ro.build.backported_fixes.alias_bitset.long_list", "5,x,2")
        // The result holds bits 0 and 2, which are the set bits of 5, the list's first entry.
        assertEquals(setOf(0, 2), SwitchProvider(1).invoke())

        val first = SemaphoreSegmentFactory.CREATE_SEGMENT(1, null)
        // A new segment links back to the one passed as its predecessor.
        assertSame(first, SemaphoreSegmentFactory.CREATE_SEGMENT(2, first).prev)
    }
}
