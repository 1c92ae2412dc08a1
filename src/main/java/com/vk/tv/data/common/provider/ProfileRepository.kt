/*
 * Looks up a UserId in preloaded user and group DTO lists. IdConverter decides which list applies,
 * and the matching DTO is mapped to a TvUser or a TvGroup. A failed or missing match gives null.
 */
package com.vk.tv.data.common.provider

import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.dto.common.id.UserId
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvUser
import app.dto.DtoMapper
import app.tv.mapper.TvGroupMapper
import app.tv.mapper.TvUserMapper
import ids.IdConverter

class ProfileRepository(
    private val users: List<UsersUserFullDto>,
    private val groups: List<GroupsGroupFullDto>,
    private val locale: String? = null,
) {

    fun findProfile(id: UserId?): TvProfile? {
        // A null id falls through both checks and returns null.
        if (id != null && IdConverter.isUser(id)) {
            // Ids are compared by absolute value on both sides. On duplicates the first match
            // wins.
            val user = users.find { IdConverter.abs(it.id) == IdConverter.abs(id) } ?: return null
            // A mapping failure gives null, the same as a missing user.
            return TvUserMapper.toTvUserWithStatus(DtoMapper.mapUser(user)).getOrNull() as TvUser?
        }

        if (id != null && IdConverter.isGroup(id)) {
            val groupDto = groups.find { IdConverter.abs(it.id) == IdConverter.abs(id) } ?: return null
            return TvGroupMapper.toTvGroup(DtoMapper.mapGroup(groupDto)).getOrNull() as TvGroup?
        }
        // Any id that IdConverter classifies as neither a user nor a group gives null.
        return null
    }
}
