// Stands in for the scanner plug-in's start reply values.
package dev.renravex.mobile_scanner.objects

class MobileScannerStartParameters(@JvmField val width: Double, @JvmField val height: Double, @JvmField val textureId: Long)
