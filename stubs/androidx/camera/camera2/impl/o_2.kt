// Stands in for a camera pipeline callback that takes a result.
package androidx.camera.camera2.impl

fun interface o_2 {
    fun a(result: Any?)
}
