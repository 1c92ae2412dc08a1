/*
 * Keeps a Handler and an optional DialogsCallback for the dialogs view, along with two paddings
 * converted from dp.
 */
package app.dialogs

import android.os.Handler
import app.callbacks.DialogsCallback
import com.vk.core.util.Screen

class DialogsViewHelper {
    lateinit var handler: Handler
    private var callback: DialogsCallback? = null

    fun clearCallbacks() {
        // A null token removes every pending callback and message; handler must be assigned first,
        // or the lateinit read throws.
        handler.removeCallbacksAndMessages(null)
    }

    fun setCallback(callback: DialogsCallback?) {
        this.callback = callback
    }

    companion object {
        val paddingLarge = Screen.dp(24)
        val paddingSmall = Screen.dp(12)
    }
}
