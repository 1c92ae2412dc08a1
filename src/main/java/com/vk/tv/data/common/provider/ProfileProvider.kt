/*
 * Finds a user or group DTO by id in the lists it holds and maps it to a TvProfile. The content,
 * playlist and show mappers share one instance for their owner and author lookups.
 */
package com.vk.tv.data.common.provider

import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.dto.common.id.UserId
import com.vk.tv.domain.model.media.TvProfile
import app.dto.DtoMapper as SectionDtoMapper
import ids.IdConverter
import app.tv.mapper.TvGroupMapper
import app.tv.mapper.TvUserMapper

class ProfileProvider(
    private val users: List<UsersUserFullDto>,
    private val groups: List<GroupsGroupFullDto>
) {

    /**
     * Returns null for a null id, for an id that is neither a user nor a group, when nothing
     * matches, or when mapping fails. With duplicate ids, the first entry in the list wins.
     */
    fun findProfile(id: UserId?): TvProfile? {
        return when {
            id != null && IdConverter.isUser(id) -> {
                // Compares the absolute ids on both sides.
                val user = users.find { user ->
                    IdConverter.abs(user.id) == IdConverter.abs(id)
                } ?: return null
                TvUserMapper.toTvUserWithStatus(SectionDtoMapper.mapUser(user)).getOrNull()
            }

            id != null && IdConverter.isGroup(id) -> {
                val group = groups.find { group ->
                    IdConverter.abs(group.id) == IdConverter.abs(id)
                } ?: return null
                TvGroupMapper.toTvGroup(SectionDtoMapper.mapGroup(group)).getOrNull()
            }

            else -> null
        }
    }
}
