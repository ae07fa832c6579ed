// Stands in for the scanner plug-in over the camera: its callbacks reach the given callbacks, event sink or reply.
package dev.renravex.mobile_scanner

import androidx.camera.camera2.impl.o_2
import androidx.camera.core.ZoomState
import com.google.mlkit.vision.barcode.BarcodeScanner
import dev.renravex.mobile_scanner.objects.MobileScannerStartParameters
import io.flutter.embedding.engine.systemchannels.PlatformChannel
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

class MobileScanner(@JvmField val torchCallback: (Any?) -> Any?) {
    companion object {
        @JvmStatic
        fun g(callback: (Any?) -> Any?, barcodes: List<*>?) = callback.invoke(barcodes)

        @JvmStatic
        fun d(callback: (Any?) -> Any?, torchState: Int?) = callback.invoke(torchState)

        @JvmStatic
        fun c(callback: (Any?) -> Any?, zoom: ZoomState?) = callback.invoke(zoom)

        @JvmStatic
        fun i(errorCallback: (Any?) -> Any?, e: Exception) = errorCallback.invoke(e.message)

        @JvmStatic
        fun k(callback: o_2, barcodes: Any?) = callback.a(barcodes)

        @JvmStatic
        fun f(scanner: BarcodeScanner, task: d3.k) = scanner.close()

        @JvmStatic
        fun m(scanner: MobileScanner, torchState: Int?) = scanner.torchCallback.invoke(torchState)
    }
}

class BarcodeHandler(@JvmField var eventSink: EventChannel.EventSink?) {
    companion object {
        @JvmStatic
        fun b(handler: BarcodeHandler?, event: Map<*, *>?) = handler?.eventSink?.success(event)
    }
}

class DeviceOrientationListener(@JvmField val barcodeHandler: BarcodeHandler) {
    companion object {
        @JvmStatic
        fun a(listener: DeviceOrientationListener?, orientation: PlatformChannel.DeviceOrientation?) =
            BarcodeHandler.b(listener?.barcodeHandler, mapOf("name" to "orientation", "data" to orientation?.name))
    }
}

class MobileScannerHandler(@JvmField val barcodeHandler: BarcodeHandler) {
    @JvmField
    var zoomRatio = 1f

    companion object {
        @JvmStatic
        fun f(handler: MobileScannerHandler, ratio: Float): Boolean {
            handler.zoomRatio = ratio
            return true
        }

        @JvmStatic
        fun m(handler: MobileScannerHandler?, barcodes: List<*>?) =
            BarcodeHandler.b(handler?.barcodeHandler, mapOf("name" to "barcode", "data" to barcodes))

        @JvmStatic
        fun g(handler: MobileScannerHandler?, error: String?) =
            BarcodeHandler.b(handler?.barcodeHandler, mapOf("name" to "error", "data" to error))

        @JvmStatic
        fun l(result: MethodChannel.Result?, error: Exception?) =
            if (error == null) result?.success(null) else result?.error("MOBILE_SCANNER_ERROR", error.message, null)

        @JvmStatic
        fun n(result: MethodChannel.Result?, parameters: MobileScannerStartParameters?) = result?.success(
            parameters?.run { mapOf("textureId" to textureId, "size" to mapOf("width" to width, "height" to height)) }
        )
    }
}
