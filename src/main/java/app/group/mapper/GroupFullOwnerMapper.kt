/*
 * Converts a full group DTO into an Owner: toOwner fixes the id, builds one Image for both photo
 * and photoUrl, and turns enums and nullable values into flags, while toOwnerMap keys the results
 * by n().
 */
package app.group.mapper

import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.groups.dto.GroupsGroupIsClosedDto
import com.vk.dto.common.Image
import com.vk.dto.common.VerifyInfo
import com.vk.dto.common.id.UserId
import com.vk.dto.common.j_2
import com.vk.dto.newsfeed.Owner
import ids.IdConverter

/**
 * Маппинг [GroupsGroupFullDto] в [Owner].
 */
class GroupFullOwnerMapper {

    fun toOwner(dto: GroupsGroupFullDto): Owner {
        // Положительный id переводится в id сообщества, остальные остаются как есть.
        val ownerId = if (dto.u().value > 0) IdConverter.toCommunityId(dto.u()) else dto.u()
        // Built before the constructor, because imageUrl reads this same Image to get photoUrl.
        val photo = toImage(dto)
        return Owner(
            id = ownerId,
            name = dto.K(),
            photo50 = dto.a0(),
            photoUrl = imageUrl(photo),
            verifyInfo = toVerifyInfo(dto),
            photo = photo,
            canMessage = dto.e() == BaseBoolIntDto.YES,
            isFollowing = dto.t() == true,
            membersCount = dto.D() ?: 0,
        ).apply {
            // A null enum or Boolean never equals YES or true, so missing fields leave these flags
            // false.
            t(dto.D0() == BaseBoolIntDto.YES)
            J0(dto.a1() == BaseBoolIntDto.YES)
            D(!dto.m().isNullOrEmpty())
            // J0() is also compared with PRIVATE in the last call, so at most one of those two
            // flags is set.
            B(dto.J0() == GroupsGroupIsClosedDto.CLOSED)
            e0(dto.R0() == true)
            x(dto.j() == BaseBoolIntDto.YES)
            // Only exactly 1 gives true; 0, 2 or null give false.
            v(dto.f() == 1)
            j0(dto.c1() == true)
            n0(dto.J0() == GroupsGroupIsClosedDto.PRIVATE)
        }
    }

    /** Ассоциативный массив [Owner] по id. */
    fun toOwnerMap(dtos: List<GroupsGroupFullDto>): Map<UserId, Owner> = dtos.map(::toOwner).associateBy { it.n() }

    fun toImage(dto: GroupsGroupFullDto) = Image(dto.a0(), dto.Y(), dto.L(), dto.N())

    fun imageUrl(image: Image): String? = image.h1(j_2.a().b())?.v()

    fun toVerifyInfo(dto: GroupsGroupFullDto) = VerifyInfo(
        verified = dto.r0() == BaseBoolIntDto.YES,
        isSuspended = dto.o0() == BaseBoolIntDto.YES,
    )
}
