/*
 * Key holder that passes its text to onKeyClick on press; release does nothing, and a null
 * listener is skipped.
 */
package app.keyboard

import android.view.View
import com.vk.pin.views.keyboard.PinKeyboardView

class TextKeyItem(view: View, val text: String) : KeyboardItemHolder<PinKeyboardView.KeyListener>(view) {

    override fun onPress(models: PinKeyboardView.KeyListener?) {
        models?.onKeyClick(text)
    }
}
