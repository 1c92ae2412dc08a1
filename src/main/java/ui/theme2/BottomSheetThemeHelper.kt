package ui.theme2

import app.connect.SuperappBridgeRegistry
import com.vk.core.extensions.ContextExtensions
import com.vk.core.ui.bottomsheet.BottomSheetDialog

/**
 * Вспомогательный класс для работы с темой в [BottomSheetDialog].
 *
 * Используется для установки дефолтной темы, если она еще не задана.
 */
internal object BottomSheetThemeHelper {
        /**
         * Устанавливает дефолтную тему в билдер, если контекст не найден или текущая тема не определена.
         */
        fun withThemeDefaults(builder: BottomSheetDialog.Builder): BottomSheetDialog.Builder {
                // A context that cannot be unwrapped gives null and is treated as having no theme.
                val context = ContextExtensions.toActivity(builder.context)
                // The default theme is applied only when the marker attribute is missing from the
                // theme, so a theme that is already set stays as it is.
                if (context == null || !ThemeResolver.isSuperappThemeResolved(context.theme)) {
                        builder
                                .setTheme(
                                        SuperappBridgeRegistry.loginBridge!!.select(SuperappBridgeRegistry.serviceBridge!!),
                                )
                }
                // The same builder is returned so calls can be chained.
                return builder
        }
}
