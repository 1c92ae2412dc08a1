package factories

import android.content.Context
import com.vk.im.ui.components.viewcontrollers.popup.PopupManager

/**
 * Makes the popups a chat screen shows.
 */
class DialogFactory {
    internal fun popups(context: Context): PopupManager = PopupManager(context)

    companion object {
        fun create(): DialogFactory = DialogFactory()
    }
}
