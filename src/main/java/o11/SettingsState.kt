package o11

import com.vk.dto.stickers.StickerStockItem

/** The sticker settings as the screen shows them: the packs in use and the others the user has. */
data class SettingsState(
    val showPrivacyList: Boolean,
    val main: List<StickerStockItem>,
    val modalPacks: ListWrapper<StickerStockItem>,
    val userStorageRatio: Float,
    val mainAvailable: Boolean,
    val modalAvailable: Boolean,
)

/** A list held by value in a state. */
data class ListWrapper<T>(val items: List<T>)
