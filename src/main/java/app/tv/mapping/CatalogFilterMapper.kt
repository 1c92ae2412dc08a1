package app.tv.mapping

import com.vk.api.generated.video.dto.VideoCatalogLinkDto
import com.vk.tv.domain.model.media.content.TvCatalogFilter

internal fun VideoCatalogLinkDto.asDto(): VideoCatalogLinkDto = this

/**
 * Missing title or id become empty strings instead of failing; the option's key is the screen id.
 */
internal fun VideoCatalogLinkDto.toFilterOption(
    screenId: String,
) = TvCatalogFilter.FilterOption(
    title = title ?: "",
    id = id ?: "",
    value = id ?: "",
    key = screenId,
)
