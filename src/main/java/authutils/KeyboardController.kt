package authutils

import uiutils.KeyboardController as KeyboardEvents

/** The soft keyboard's showing and hiding, for the sign-in screens' observers (over uiutils.KeyboardController). */
object KeyboardController {

    interface Observer : KeyboardEvents.Listener

    fun addObserver(observer: Observer) = KeyboardEvents.addKeyboardListener(observer)

    fun removeObserver(observer: Observer) = KeyboardEvents.removeKeyboardListener(observer)
}
