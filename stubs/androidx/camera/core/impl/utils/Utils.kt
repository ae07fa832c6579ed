// Stands in for CameraX core utilities (a camera is a device): hand-off points only.
package androidx.camera.core.impl.utils

import androidx.lifecycle.E_2
import androidx.camera.core.UseCase
import java.util.concurrent.CountDownLatch

class MappingRedirectableLiveData<S, T> {
    companion object { fun b(owner: E_2, data: MappingRedirectableLiveData<*, *>, observer: E_2) {}; fun d(data: MappingRedirectableLiveData<*, *>, value: Any?) {} }
}
object Threads { fun a(task: Runnable?, latch: CountDownLatch?) {} }
object UseCaseUtil { fun a(useCase: UseCase) {} }
