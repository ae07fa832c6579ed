/*
 * Pairs a replaceable presenter callback with the menu it presents.
 */
package widget

import menu.MenuModel
import menu.PresenterCallback

class ActionPresenter(@JvmField var callback: PresenterCallback?, @JvmField val menu: MenuModel?)
