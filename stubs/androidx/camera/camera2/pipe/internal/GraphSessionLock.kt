// Stands in for CameraX's camera pipe session lock: a hand-off point only.
package androidx.camera.camera2.pipe.internal

import s5.h0_2

object GraphSessionLock { fun a(job: h0_2, error: Throwable) {} }
