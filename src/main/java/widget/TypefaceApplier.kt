package widget

import android.graphics.Typeface
import android.widget.TextView

// Applies a loaded typeface to its text view (RunnableTask kind 6).
class TypefaceApplier(private val view: TextView) {
    fun applyTypeface(typeface: Typeface?) {
        view.typeface = typeface
    }
}
