package com.vk.repository.internal.repos.stickers

/** Told by StickersStorage when the stored packs and images configs have been read. */
interface ImagesConfigsCache {
    fun onLoaded()
}
