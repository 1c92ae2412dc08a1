/*
 * Converts a short group DTO into an Owner like the full-DTO mapper but with fewer fields:
 * verification comes from p() alone, and the Image gets a fifth value from j().
 */
package app.group.mapper

import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.groups.dto.GroupsGroupDto
import com.vk.api.generated.groups.dto.GroupsGroupIsClosedDto
import com.vk.dto.common.Image
import com.vk.dto.common.VerifyInfo
import com.vk.dto.common.id.UserId
import com.vk.dto.common.j_2
import com.vk.dto.newsfeed.Owner
import ids.IdConverter

/**
 * Маппинг [GroupsGroupDto] в [Owner].
 */
class GroupOwnerMapper {

    fun toOwner(dto: GroupsGroupDto): Owner {
        // id группы переводится в id владельца-сообщества.
        val ownerId = IdConverter.toCommunityId(IdConverter.toGroupId(dto.d()))
        val photo = toImage(dto)
        return Owner(
            id = ownerId,
            name = dto.e(),
            photo50 = dto.l(),
            photoUrl = imageUrl(photo),
            verifyInfo = VerifyInfo(
                verified = dto.p() == BaseBoolIntDto.YES,
            ),
            photo = photo,
        ).apply {
            // Null or NO gives false, and s() is compared with both CLOSED and PRIVATE, so at most
            // one of those two flags is true.
            t(dto.r() == BaseBoolIntDto.YES)
            J0(dto.t() == BaseBoolIntDto.YES)
            D(!dto.b().isNullOrEmpty())
            B(dto.s() == GroupsGroupIsClosedDto.CLOSED)
            j0(dto.u() == true)
            n0(dto.s() == GroupsGroupIsClosedDto.PRIVATE)
        }
    }

    /** Ассоциативный массив [Owner] по id. */
    fun toOwnerMap(dtos: List<GroupsGroupDto>): Map<UserId, Owner> = dtos.map(::toOwner).associateBy { it.n() }

    fun toImage(dto: GroupsGroupDto) = Image(dto.l(), dto.k(), dto.f(), dto.i(), dto.j())

    /**
     * When h1 returns null, photoUrl stays null.
     */
    fun imageUrl(image: Image): String? = image.h1(j_2.a().b())?.v()
}
