/*
 * Builds a TV group item from a catalog entry, or returns null if the group id, the screen id or
 * the supplied group is missing.
 */
package app.tv.mapping

import com.vk.api.generated.catalog.dto.CatalogGroupsItemDto
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvGroupItem

internal fun CatalogGroupsItemDto.asDto(): CatalogGroupsItemDto = this

internal fun CatalogGroupsItemDto.toGroupItem(group: CatalogGroupsItemDto.() -> TvGroup?): TvGroupItem? {
    val groupId = this.groupId
    val screenId = this.screenId
    // The group lambda runs before the checks, even when an id is missing.
    val tvGroup = group()
    if (groupId == null || screenId == null || tvGroup == null) return null
    return TvGroupItem(
        group = tvGroup,
        itemSectionId = screenId,
    )
}
