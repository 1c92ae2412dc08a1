package popupsettings

import android.content.Context
import com.vk.core.util.AppContextHolder

/**
 * Reads the stored popup sticker settings into the screen's first state.
 */
class PopupSettingsBootstrapper {
    fun initialState(): PopupSettingsViewState =
        PopupSettingsViewState(prefs().getBoolean(KEY_AUTOPLAY, true))

    companion object {
        internal const val KEY_AUTOPLAY = "popup_stickers_autoplay"

        internal fun prefs() =
            AppContextHolder.appContext.getSharedPreferences("popup_stickers_settings", Context.MODE_PRIVATE)
    }
}
