/*
 * Models a menu tree in which each submenu points to its parent, so rootMenu walks up to the top
 * menu. Closing a menu notifies every registered presenter in list order.
 */
package menu

import android.view.MenuItem

// Closing a menu tells its presenters.
open class MenuModel {
    @JvmField
    val presenters = ArrayList<PresenterCallback>()

    open fun rootMenu(): MenuModel = this

    fun close(allMenusAreClosing: Boolean) {
        for (presenter in presenters) presenter.onCloseMenu(this, allMenusAreClosing)
    }
}

class SubMenuModel(@JvmField val parentMenu: MenuModel, @JvmField val item: MenuItem?) : MenuModel() {
    /**
     * Recurses through the parents, so a submenu nested two deep still returns the top MenuModel.
     */
    override fun rootMenu(): MenuModel = parentMenu.rootMenu()
}

interface PresenterCallback {
    fun onCloseMenu(menu: MenuModel?, allMenusAreClosing: Boolean)
    fun onOpenSubMenu(menu: MenuModel?): Boolean
}

interface MenuCallback {
    fun onMenuItemSelected(menu: MenuModel?, item: MenuItem?): Boolean
    fun onMenuModeChange(menu: MenuModel?)
}
