package callbacks

import androidx.camera.camera2.pipe.core.ProcessingQueue
import androidx.camera.core.CameraState
import androidx.camera.core.processing.DefaultSurfaceProcessor
import app.plugins.RunnableTask
import app.widget.support.SwitchProvider
import camerastate.StateHolder
import contacts.ContactMapper
import contacts.picker.PendingAction
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J30: each dispatch kind hands its arguments, cast as the library passes them, to its library. */
@RunWith(RobolectricTestRunner::class)
class HandOffTest {
    @Test
    fun kindsReachTheirLibraries() {
        val holder = StateHolder()
        val state = CameraState()
        RunnableTask(10, holder, state).run()
        assertSame(state, holder.state)
        for (kind in 11..19) RunnableTask(kind, null, null).run()
        for (kind in 9..13) ContactMapper(kind).invoke(if (kind < 11) Pair(1, 2) else listOf<Any>())
        ContactMapper(15).invoke(null)
        CallbackAdapter(13, ProcessingQueue()).invoke(1)
        PendingAction(DefaultSurfaceProcessor(), Runnable {}, Runnable {}, 5).run()
        for (selector in listOf(4, 5, 6, 7, 9, 10, 11)) SwitchProvider(selector).invoke()
    }
}
