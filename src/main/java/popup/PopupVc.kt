package popup

import android.content.Context
import com.vk.im.ui.components.viewcontrollers.popup.PopupConfigs
import com.vk.im.ui.components.viewcontrollers.popup.PopupManager
import res.R

/**
 * Shows a screen's confirmation popups with the messenger's PopupManager; onConfirm runs when the
 * user accepts.
 */
class PopupVc(context: Context) {
    private val popups = PopupManager(context)

    fun show(kind: PopupTypes.Kind, onConfirm: () -> Unit) {
        val config = when (kind) {
            PopupTypes.Kind.DECLINE_ALL -> PopupConfigs.PopupConfig(positiveRes = android.R.string.ok, negativeRes = R.string.cancel)
        }
        popups.show(config, onPositiveClick = onConfirm)
    }

    fun dismiss() = popups.dismissAll()
}
