package app.tv.mapper

import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.media.profile.TvGroup
import kotlin.math.abs

// Maps an API group DTO to the TV group profile.
object TvGroupMapper {

    fun passThrough(dto: GroupsGroupFullDto): GroupsGroupFullDto = dto

    /**
     * Groups use negative ids, whatever the sign in the DTO. Only YES counts as subscribed. Any
     * exception becomes a failed Result.
     */
    fun toTvGroup(group: GroupsGroupFullDto): Result<TvGroup> = runCatching {
        TvGroup(
            id = -abs(group.id.value),
            name = group.name.orEmpty(),
            subscribed = group.isMember == BaseBoolIntDto.YES,
            members = group.membersCount?.takeIf { it > 0 }?.toLong() ?: 0L,
            image = group.toTvImage(),
        )
    }

    // Only sizes that have a url are added, smallest first, so the list can be empty.
    private fun GroupsGroupFullDto.toTvImage(): TvImage = TvImageFactory.ofMultiSize(
        buildList {
            photo50?.let { add(TvSize.of(50, 50) to TvUrl(it)) }
            photo100?.let { add(TvSize.of(100, 100) to TvUrl(it)) }
            photo200?.let { add(TvSize.of(200, 200) to TvUrl(it)) }
            photo400?.let { add(TvSize.of(400, 400) to TvUrl(it)) }
        }
    )
}
