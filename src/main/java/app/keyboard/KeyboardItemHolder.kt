/*
 * Base for key holders wrapping a view: disabled by default, with press and release hooks that do
 * nothing.
 */
package app.keyboard

import android.view.View
import com.vk.pin.views.keyboard.PinKeyboardView

abstract class KeyboardItemHolder<T : PinKeyboardView.KeyListener>(val view: View) {

    open val isEnabled = false

    open fun onPress(models: T?) {}

    open fun onRelease(models: T?) {}
}
