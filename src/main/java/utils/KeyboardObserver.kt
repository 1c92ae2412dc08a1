package utils

import uiutils.KeyboardController

/** The soft keyboard's showing and hiding, for the listeners registered here (over [KeyboardController]). */
object KeyboardObserver {

    interface Listener : KeyboardController.Listener

    fun register(listener: Listener) = KeyboardController.addKeyboardListener(listener)

    fun unregister(listener: Listener) = KeyboardController.removeKeyboardListener(listener)
}
