package authutils

import uiutils.KeyboardController as UiUtilsKeyboardController

/** The soft keyboard's showing and hiding, for the sign-in screens' observers (over uiutils.KeyboardController). */
object KeyboardController {

    interface Observer : UiUtilsKeyboardController.Listener

    fun addObserver(observer: Observer) = UiUtilsKeyboardController.addKeyboardListener(observer)

    fun removeObserver(observer: Observer) = UiUtilsKeyboardController.removeKeyboardListener(observer)
}
