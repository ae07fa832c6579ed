/*
 * Wraps a mapper and chooses how to apply it by type. Types 0 to 2 go through MobileScanner
 * helpers. Type 3 gives true unless the mapper returns true. Any other type returns the mapped
 * string, or an empty string for null.
 */
package dev.renravex.mobile_scanner

import androidx.camera.core.ZoomState

class MapperAdapter(@JvmField val type: Int, @JvmField val mapper: (Any?) -> Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (type) {
        0 -> MobileScanner.g(mapper, value as List<*>?)
        1 -> MobileScanner.d(mapper, value as Int?)
        2 -> MobileScanner.c(mapper, value as ZoomState?)
        3 -> mapper.invoke(value) != true
        else -> mapper.invoke(value) as String? ?: ""
    }
}
