package app.tv.mapper

import app.tv.mapping.mapGroup
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.tv.domain.model.media.profile.TvGroup

// The group mapping of app.tv.mapping, under the names the data layer calls.
object TvGroupMapper {

    fun passThrough(dto: GroupsGroupFullDto): GroupsGroupFullDto = dto

    fun toTvGroup(group: GroupsGroupFullDto): Result<TvGroup> = mapGroup(group)
}
