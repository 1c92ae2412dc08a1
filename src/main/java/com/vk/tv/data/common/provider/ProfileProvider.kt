package com.vk.tv.data.common.provider

import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.dto.common.id.UserId
import com.vk.tv.domain.model.media.TvProfile
import dtomapping.SectionDtoMapper
import ownerid.OwnerIdMapper
import app.tv.mapping.GroupMapper
import app.tv.mapping.UserMapper

class ProfileProvider(
    private val users: List<UsersUserFullDto>,
    private val groups: List<GroupsGroupFullDto>
) {

    /**
     * Returns null for a null id, an id that is neither user nor group, an id missing from the
     * lists, or a failed mapping.
     */
    fun findProfile(id: UserId?): TvProfile? {
        // The first branch whose condition holds wins, so the user check runs before the group
        // check.
        return when (true) {
            id != null && OwnerIdMapper.isUser(id) -> {
                // Compares by idValue on both sides, not by UserId equality.
                val user = users.find { user ->
                    OwnerIdMapper.idValue(user.id) == OwnerIdMapper.idValue(id)
                } ?: return null
                UserMapper.toUser(SectionDtoMapper.fromUser(user)).getOrNull()
            }

            id != null && OwnerIdMapper.isGroup(id) -> {
                val group = groups.find { group ->
                    OwnerIdMapper.idValue(group.id) == OwnerIdMapper.idValue(id)
                } ?: return null
                GroupMapper.toGroup(SectionDtoMapper.fromGroup(group)).getOrNull()
            }

            else -> null
        }
    }
}
