// Stands in for CameraX's backported-fix quirk: no fix is reported.
package androidx.camera.core.internal.compat.quirk

object BackportedFixQuirk { fun a() = false }
