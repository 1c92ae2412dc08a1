/*
 * Turns a group DTO from the API into the TV domain group. The whole construction runs inside
 * runCatching, so an exception thrown while building it comes back as a failed Result. The
 * identity overload returns its argument untouched.
 */
package app.tv.mapping

import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvMembers
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.media.profile.TvGroup
import ids.IdConverter

fun identity(dto: GroupsGroupFullDto): GroupsGroupFullDto = dto

fun mapGroup(dto: GroupsGroupFullDto, trackCode: String? = null): Result<TvGroup> {
    return runCatching {
        // A members count that is null, zero or below becomes TvMembers.zero, while a count of 12
        // becomes TvMembers(12L).
        TvGroup(
            // Groups use negative ids
            id = -IdConverter.abs(dto.id).value,
            name = dto.name.orEmpty(),
            subscribed = dto.isMember == BaseBoolIntDto.YES,
            members = (dto.membersCount?.takeIf { it > 0 }?.let { TvMembers(it.toLong()) } ?: TvMembers.zero).value,
            image = TvImageFactory.fromSizes(
                buildList {
                    // Only the photos that are present are added, smallest first, so the list may
                    // be empty.
                    dto.photo50?.let { add(Pair(TvSize.of(50, 50), TvUrl(it))) }
                    dto.photo100?.let { add(Pair(TvSize.of(100, 100), TvUrl(it))) }
                    dto.photo200?.let { add(Pair(TvSize.of(200, 200), TvUrl(it))) }
                    dto.photo400?.let { add(Pair(TvSize.of(400, 400), TvUrl(it))) }
                }
            ),
        )
    }
}
