/*
 * Enabled key holder that calls onToggle(false) on press and onToggle(true) on release; a null
 * listener is skipped on both calls.
 */
package app.keyboard

import android.view.View
import com.vk.pin.views.keyboard.PinKeyboardView

class ToggleKeyItem(view: View) : KeyboardItemHolder<PinKeyboardView.KeyListener>(view) {

    override val isEnabled = true

    override fun onPress(models: PinKeyboardView.KeyListener?) {
        models?.onToggle(false)
    }

    override fun onRelease(models: PinKeyboardView.KeyListener?) {
        models?.onToggle(true)
    }
}
