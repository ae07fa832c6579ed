/*
 * Carries menu panel callbacks for a window. DelegateImpl closes the action menu by sending
 * panel-closed to its window's callback and skips the call when that callback is null. ToolbarBar
 * pairs a window callback with a toolbar wrapper.
 */
package ui

import android.view.View
import android.widget.Toolbar
import menu.MenuModel

// The window's callback for its menu panels (feature 108 is the action bar's).
interface WindowCallback {
    fun onMenuOpened(featureId: Int, menu: MenuModel?): Boolean
    fun onPanelClosed(featureId: Int, menu: MenuModel?)
    fun onPreparePanel(featureId: Int, view: View?, menu: MenuModel?): Boolean
}

class DelegateImpl(@JvmField val window: Window) {
    fun closeActionMenu(menu: MenuModel?) {
        window.callback?.onPanelClosed(108, menu)
    }

    class Window(@JvmField val callback: WindowCallback?)
}

class ToolbarBar(@JvmField val windowCallback: WindowCallback, @JvmField val decorToolbar: DecorToolbar) {
    class DecorToolbar(@JvmField val toolbar: Toolbar)
}
