package popupsettings

import app.contracts.Action2

/** The popup sticker settings screen: whether popup stickers play by themselves in chats. */
data class PopupSettingsViewState(val isAutoplayEnabled: Boolean) : Action2
