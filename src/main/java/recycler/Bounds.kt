/*
 * The layout callbacks report child and parent edges. LayoutHelper reads width, padding and
 * children straight from the wrapped view group, and ItemLayoutParams carries a decoration insets
 * rectangle beside the margins.
 */
package recycler

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

interface BoundsCallback {
    fun childStart(view: View): Int
    fun childEnd(view: View): Int
    fun parentStart(): Int
    fun parentEnd(): Int
    fun childAt(index: Int): View?
}

// Margins plus the item decorations' insets.
class ItemLayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    @JvmField
    val insets = Rect()
}

class LayoutHelper(private val parent: ViewGroup) {
    val width get() = parent.width

    fun paddingStart() = parent.paddingStart

    fun paddingEnd() = parent.paddingEnd

    fun childAt(index: Int): View? = parent.getChildAt(index)
}
