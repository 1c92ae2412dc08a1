package ui.statusbar

import analytics.AnalyticsLogger
import androidx.annotation.ColorInt
import app.browser.perf.StatusNavBarConfig
import com.vk.core.util.ColorUtils

/**
 * Контракт для управления внешним видом статус-бара. Применяет [StatusNavBarConfig] к цвету/стилю системных панелей.
 */
interface StatusBarController {

    /**
     * Применить конфигурацию статус-бара.
     */
    fun apply(state: StatusNavBarConfig, isVisible: Boolean)

    /**
     * Восстановить предыдущее состояние.
     */
    fun restore()

    /**
     * Признак того, что сейчас есть сохранённое скрытое состояние.
     */
    fun hasHiddenState(): Boolean

    /**
     * Включён ли контроллер.
     */
    fun isActive(): Boolean

    /**
     * Подписка на событие применения стиля.
     */
    fun setListener(listener: StatusBarListener?)

    /**
     * Слушатель применения конфигурации.
     */
    fun interface StatusBarListener {

        fun onApplied(state: StatusNavBarConfig, isVisible: Boolean)
    }

    companion object StyleResolver {

        /**
         * Maps a color to a style string. Luminance below 0.75 gives "light" and 0.75 or above
         * gives "dark". A zero color is reported but still resolved.
         */
        fun styleFor(@ColorInt color: Int): String {
            // Нулевой (прозрачный) цвет не допускается
            if (color == 0) {
                AnalyticsLogger.fail()
            }
            val luminance = ColorUtils.luminance(color)
            // For example, luminance 0.5 gives "light", which applyStatusBarStyle in the fragment
            // controller turns into light icons.
            return if (luminance < 0.75f) "light" else "dark"
        }
    }
}
