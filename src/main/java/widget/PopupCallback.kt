/*
 * A presenter callback for popups that adds no members.
 */
package widget

import menu.PresenterCallback

interface PopupCallback : PresenterCallback
