package repository

import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.section.TvDefaultSection

/**
 * The rows of a catalog section, loaded page by page (the horizontal catalog).
 */
interface ContainerRepository {

    /** The first [lines] rows of [section], [itemCount] items each, with the link to the next rows. */
    suspend fun loadBySection(section: TvDefaultSection, lines: Int, itemCount: Int): Pair<TvMediaContainerLink?, List<TvMediaContainer>>

    /** The next items of one row. */
    suspend fun loadMore(link: TvMediaContainerLink): TvMediaContainer

    /** Hides the block for the user. */
    suspend fun hideBlock(blockId: String)
}
