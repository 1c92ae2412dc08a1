package repository

import com.vk.dto.common.id.UserId
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.section.TvDefaultSection

/**
 * An author's videos section with its rows.
 */
interface SectionRepository {
    suspend fun loadByAuthorId(authorId: UserId, itemCount: Int): Pair<TvDefaultSection, List<TvMediaContainer>>
}
