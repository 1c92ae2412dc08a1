package bridges

import android.content.Context
import com.vk.superapp.browser.internal.ui.shortcats.ConfirmationProps

/**
 * Pins the host launcher's shortcut [shortcutId] to the mini app [appId].
 */
fun interface ShortcutBridge {
    fun createShortcut(context: Context, shortcutId: String, appId: Long, props: ConfirmationProps)
}
