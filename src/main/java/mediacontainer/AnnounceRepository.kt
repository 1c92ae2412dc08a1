package mediacontainer

import com.vk.tv.domain.model.media.container.TvMediaContainer

/**
 * The stored media containers as the player screen reads them: by id, the announce screen's
 * container, and removal once a screen is done with one.
 */
interface AnnounceRepository {
    fun get(id: Int): TvMediaContainer?

    fun remove(id: Int)

    /**
     * The id of the container the announce screen shows: the one stored under containerId, or,
     * when it is no longer stored, the parent container the player was opened with.
     */
    fun save(containerId: Int, parentContainerId: Int?): Int =
        if (get(containerId) == null && parentContainerId != null) parentContainerId else containerId
}
