// Stands in for CameraX's camera pipe thread configuration: a hand-off point only.
package androidx.camera.camera2.pipe.config

import kotlin.jvm.internal.s_2

object ThreadConfigModule { fun e(a: s_2?, b: s_2?) {} }
