package com.vk.pin.views.keyboard

/**
 * The PIN keyboard. Its keys (app.keyboard's item holders) report to a [KeyListener]: a text key
 * its text on press, the toggle key false on press and true on release.
 */
class PinKeyboardView {

    interface KeyListener {
        fun onKeyClick(key: String)

        fun onToggle(value: Boolean)
    }
}
