/*
 * Lets callers look up, fetch and remove media containers by integer position.
 */
package tv.media.container

import com.vk.tv.domain.model.media.container.TvMediaContainer

interface TvMediaContainerSource {
    fun indexOf(container: TvMediaContainer): Int
    fun getContainer(index: Int): TvMediaContainer

    fun remove(index: Int): Int
}
