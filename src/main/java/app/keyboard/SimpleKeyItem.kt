/*
 * Key holder that keeps every base default: disabled, ignoring press and release.
 */
package app.keyboard

import android.view.View
import com.vk.pin.views.keyboard.PinKeyboardView

class SimpleKeyItem(view: View) : KeyboardItemHolder<PinKeyboardView.KeyListener>(view)
