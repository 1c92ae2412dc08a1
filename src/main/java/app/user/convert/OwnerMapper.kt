/*
 * Builds feed Owner objects from UsersUserDto. toOwner combines the helpers toVerifyInfo, toImage,
 * getSizeUrl and toUserSex into one Owner, then sets two flags on it from the friend status.
 * toOwnerMap runs toOwner over a list and keys the results by n().
 */
package app.user.convert

import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseSexDto
import com.vk.api.generated.friends.dto.FriendsFriendStatusStatusDto
import com.vk.api.generated.users.dto.UsersUserDto
import com.vk.dto.common.Image
import com.vk.dto.common.VerifyInfo
import com.vk.dto.common.id.UserId
import com.vk.dto.common.j_2
import com.vk.dto.newsfeed.Owner
import com.vk.dto.user.UserSex

class OwnerMapper {

    fun toImage(dto: UsersUserDto) = Image(dto.m(), dto.l(), dto.k())

    /**
     * Yields null when h1 finds no matching size.
     */
    fun getSizeUrl(image: Image) =
        image.h1(j_2.a().b())?.v()

    /**
     * Any other value, null included, maps to UNKNOWN.
     */
    fun toUserSex(dto: BaseSexDto?): UserSex {
        return when(dto) {
            BaseSexDto.FEMALE -> UserSex.FEMALE
            BaseSexDto.MALE -> UserSex.MALE
            else -> UserSex.UNKNOWN
        }
    }

    /**
     * Each flag is true only when its field equals YES; null or NO gives false.
     */
    fun toVerifyInfo(dto: UsersUserDto) = VerifyInfo(
        dto.r() == BaseBoolIntDto.YES,
        dto.p() == BaseBoolIntDto.YES,
    )

    fun toOwner(dto: UsersUserDto): Owner {
        val firstName = dto.b()
        val lastName= dto.f()
        val verifyInfo = toVerifyInfo(dto)
        val image = toImage(dto)

        val owner = Owner(
            id = dto.e(),
            name = "$firstName $lastName",
            isClosed = false,
            verifyInfo = verifyInfo,
            canSeeAllPosts = dto.d() == 1,
            photo = image,
            photo200 = getSizeUrl(image),
            sex = toUserSex(dto.o()),
            firstName = firstName,
            lastName = lastName,
        )

        // A missing status counts as NOT_A_FRIEND, which leaves both flags below false.
        val status = dto.c() ?: FriendsFriendStatusStatusDto.NOT_A_FRIEND

        // J0 gets true for IS_FRIEND or OUTCOMING_REQUEST, while L gets true only for IS_FRIEND;
        // for example, OUTCOMING_REQUEST gives J0(true) and L(false).
        owner.J0(status == FriendsFriendStatusStatusDto.IS_FRIEND ||
                status == FriendsFriendStatusStatusDto.OUTCOMING_REQUEST)

        owner.L(status == FriendsFriendStatusStatusDto.IS_FRIEND)

        return owner
    }

    /**
     * An empty list gives an empty map; for duplicate keys associateBy keeps the last owner.
     */
    fun toOwnerMap(list: List<UsersUserDto>): Map<UserId, Owner> =
        list.map(::toOwner).associateBy { it.n() }
}
