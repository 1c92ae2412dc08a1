package ay0

import app.di.providers.ComponentRegistry
import app.stickers.store.StickerStore

/** The sticker store of the app's registry, for the sticker settings. */
object StorageProvider {
    fun storage(): StickerStore = ComponentRegistry.stickerRepository
}
