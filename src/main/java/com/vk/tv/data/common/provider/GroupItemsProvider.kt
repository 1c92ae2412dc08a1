/*
 * Builds TvGroupItem values from catalog group items, finding each item's group through
 * ProfileRepository and keeping input order. Items that map to null are skipped.
 */
package com.vk.tv.data.common.provider

import com.vk.api.generated.catalog.dto.CatalogGroupsItemDto
import com.vk.dto.common.id.UserId
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvGroupItem
import app.tv.mapping.asDto
import ids.IdConverter
import app.tv.mapping.toGroupItem

class GroupItemsProvider(
    private val profileSource: ProfileRepository,
    private val groups: List<CatalogGroupsItemDto>,
) {

    fun toTvGroupItems(): List<TvGroupItem> {
        val result = mutableListOf<TvGroupItem>()
        for (group in groups) {
            val groupItem = group.asDto().toGroupItem(
                group = {
                    // Group owner ids are negative; an item without a group id gets no group.
                    val userId = UserId(-(groupId?.value ?: return@toGroupItem null))
                    if (!IdConverter.isGroup(userId)) {
                        return@toGroupItem null
                    }

                    val profile = profileSource.findProfile(userId)
                    if (profile is TvGroup) {
                        // Only a TvGroup profile is accepted, so a user profile or a missing
                        // profile gives null.
                        return@toGroupItem profile
                    }
                    return@toGroupItem null
                }
            )
            // A null item is dropped instead of failing the whole list.
            if (groupItem != null) {
                result += groupItem
            }
        }
        return result
    }
}
