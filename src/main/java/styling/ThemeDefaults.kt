package styling

import app.connect.SuperappBridgeRegistry
import com.vk.core.ui.bottomsheet.BottomSheetDialog
import com.vk.superapp.ui.SuperappStyles
import ui.theme2.ThemeResolver

/**
 * Gives the sheet the superapp theme when its context has none; a themed context keeps its own.
 */
fun <T : BottomSheetDialog.Builder> T.withThemeDefaults(): T = apply {
    if (!ThemeResolver.isSuperappThemeResolved(context.theme)) {
        val theme = try {
            SuperappBridgeRegistry.loginBridge!!.select(SuperappBridgeRegistry.serviceBridge!!)
        } catch (e: Throwable) {
            SuperappStyles.defaultTheme
        }
        setTheme(theme)
    }
}
