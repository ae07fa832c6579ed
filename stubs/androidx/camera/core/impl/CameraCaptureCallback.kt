// Stands in for CameraX's capture callback.
package androidx.camera.core.impl

class CameraCaptureCallback
