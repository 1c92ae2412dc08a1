package app.tv.mapping

import com.vk.api.generated.video.dto.VideoCatalogLinkDto
import com.vk.tv.domain.model.media.content.TvCatalogFilter

internal fun VideoCatalogLinkDto.asDto(): VideoCatalogLinkDto = this

/**
 * Missing title, url or id become empty strings instead of failing.
 */
internal fun VideoCatalogLinkDto.toFilterOption(
    screenId: String,
) = TvCatalogFilter.FilterOption(
    title = title ?: "",
    cover = url ?: "",
    value = id ?: "",
    screenId = screenId,
)
