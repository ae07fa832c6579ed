// Stands in for CameraX's camera pipe types (a camera is a device).
package androidx.camera.camera2.pipe

class CameraGraph { class Config }
class FrameInfo
class Request { interface Listener }
class Result3A
