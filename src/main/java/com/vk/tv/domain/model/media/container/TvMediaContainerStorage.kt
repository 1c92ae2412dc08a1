package com.vk.tv.domain.model.media.container

/**
 * Keeps the media containers that one screen hands to another under an int id.
 */
interface TvMediaContainerStorage {
    /**
     * Returns the id under which the container can be read back.
     */
    fun save(container: TvMediaContainer): Int

    fun get(id: Int): TvMediaContainer?

    fun remove(id: Int)
}
