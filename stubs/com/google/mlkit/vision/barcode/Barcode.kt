// Stands in for the barcode library's scanner and zoom callback.
package com.google.mlkit.vision.barcode

import java.io.Closeable

interface BarcodeScanner : Closeable

class ZoomSuggestionOptions {
    fun interface ZoomCallback {
        fun setZoom(ratio: Float): Boolean
    }
}
