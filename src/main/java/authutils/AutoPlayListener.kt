package authutils

import android.view.View
import keyboard.KeyboardUtils

/** Opens the keyboard on a field by itself, without a tap (the password field of a profile screen). */
object AutoPlayListener {
    fun showKeyboard(view: View) = KeyboardUtils.instance.showKeyboard(view)
}
