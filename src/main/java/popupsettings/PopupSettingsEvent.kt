package popupsettings

import app.contracts.Event2

/** What the user does on the popup sticker settings screen. */
sealed class PopupSettingsEvent : Event2 {
    object Close : PopupSettingsEvent()

    data class SetAutoplay(val enabled: Boolean) : PopupSettingsEvent()
}
