/*
 * Defines the common calls StickersSyncManager makes on both sticker list storages.
 */
package com.vk.repository.internal.repos.stickers.storage

internal interface StickersStorage {
    fun sync(action: () -> Unit)
    fun refresh()
}
