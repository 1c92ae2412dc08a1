package app.tv.mapping

import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvMembers
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.media.profile.TvGroup
import ids.IdConverter
import tuples.FormatUtils

fun identity(dto: GroupsGroupFullDto): GroupsGroupFullDto = dto

/**
 * trackCode is passed through unchanged. Any exception becomes a failed Result.
 */
fun mapGroup(dto: GroupsGroupFullDto, trackCode: String? = null): Result<TvGroup> {
    return runCatching {
        TvGroup(
            // Groups use negative ids
            id = -IdConverter.fromDto(dto.u()).value,
            name = dto.K().orEmpty(),
            isSubscribed = dto.a1() == BaseBoolIntDto.YES,
            members = dto.D()?.takeIf { it > 0 }?.let { TvMembers(it.toLong()) } ?: TvMembers.of(),
            avatar = TvImageFactory.fromSizes(
                buildList {
                    // Only sizes that have a url are added, so the list can be empty. Entries run
                    // from smallest to largest.
                    dto.Y()?.let { add(FormatUtils.pair(TvSize.of(50, 50), TvUrl(it))) }
                    dto.L()?.let { add(FormatUtils.pair(TvSize.of(100, 100), TvUrl(it))) }
                    dto.N()?.let { add(FormatUtils.pair(TvSize.of(200, 200), TvUrl(it))) }
                    dto.V()?.let { add(FormatUtils.pair(TvSize.of(400, 400), TvUrl(it))) }
                }
            ),
            trackCode = trackCode,
        )
    }
}
