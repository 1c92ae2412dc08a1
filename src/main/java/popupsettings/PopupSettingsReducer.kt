package popupsettings

/**
 * Applies an event to the popup sticker settings, storing the new autoplay choice.
 */
class PopupSettingsReducer {
    fun reduce(state: PopupSettingsViewState, event: PopupSettingsEvent): PopupSettingsViewState = when (event) {
        is PopupSettingsEvent.SetAutoplay -> {
            PopupSettingsBootstrapper.prefs().edit().putBoolean(PopupSettingsBootstrapper.KEY_AUTOPLAY, event.enabled).apply()
            state.copy(isAutoplayEnabled = event.enabled)
        }
        PopupSettingsEvent.Close -> state
    }
}
