package com.vk.tv.domain.model.media.container

import mediacontainer.AnnounceRepository

/**
 * Keeps the media containers that one screen hands to another under an int id.
 */
interface TvMediaContainerStorage : AnnounceRepository {
    /**
     * Returns the id under which the container can be read back.
     */
    fun save(container: TvMediaContainer): Int

    override fun get(id: Int): TvMediaContainer?

    override fun remove(id: Int)
}
