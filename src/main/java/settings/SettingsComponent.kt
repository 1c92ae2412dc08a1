package settings

import app.stickers.store.StickerStoreObserver

/**
 * The settings component of the app's registry; it holds the app's settings store.
 */
class SettingsComponent : StickerStoreObserver {
    val store: SettingsStore = SettingsStore.create()
}
