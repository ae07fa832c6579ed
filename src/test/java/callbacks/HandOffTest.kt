package callbacks

import androidx.camera.core.CameraState
import app.plugins.RunnableTask
import camerastate.StateHolder
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each dispatch kind hands its arguments, cast as the library passes them, to its library. */
@RunWith(RobolectricTestRunner::class)
class HandOffTest {
    @Test
    fun kindsReachTheirLibraries() {
        val holder = StateHolder()
        val state = CameraState()
        RunnableTask(10, holder, state).run()
        assertSame(state, holder.state)
    }
}
