/*
 * Keeps containers in a concurrent map keyed by each container's hash code; save returns that key,
 * which get and remove then take.
 */
package mediacontainer

import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerStorage
import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory storage; a container is kept under its hashCode until removed.
 */
class TvMediaContainerStorageImpl : TvMediaContainerStorage {
    private val containers = ConcurrentHashMap<Int, TvMediaContainer>()

    override fun save(container: TvMediaContainer): Int {
        // Containers with equal hash codes share one id, so a later save replaces the earlier one.
        val id = container.hashCode()
        containers[id] = container
        return id
    }

    override fun get(id: Int): TvMediaContainer? = containers[id]

    override fun remove(id: Int) {
        containers.remove(id)
    }
}
