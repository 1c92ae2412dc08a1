/*
 * Fills a fresh UserProfile from UsersUserDto inside an apply block, using OnlineInfoMapper for
 * online state and BoolIntMapper for the two verification flags. toUserProfileMap accepts a
 * possibly null list and keys each profile by its field a.
 */
package app.user.convert

import com.vk.api.generated.users.dto.UsersUserDto
import com.vk.dto.common.Image
import com.vk.dto.common.ImageSize
import com.vk.dto.common.MutualInfo
import com.vk.dto.common.VerifyInfo
import com.vk.dto.common.id.UserId
import com.vk.dto.user.UserProfile
import com.vk.dto.user.UserSex
import com.vk.dto.user.VisibleStatus
import com.vk.dto.user.deactivation.Deactivation
import com.vk.dto.user.deactivation.DeactivationWithMessage
import app.mappers.BoolIntMapper

class UserProfileMapper {

    /**
     * Yields a DeactivationWithMessage only for a non-blank a(); null or blank text gives null.
     */
    fun toDeactivation(profile: UserProfile, dto: UsersUserDto): Deactivation? =
        dto.a()?.let {
            when {
                it.isNotBlank() -> DeactivationWithMessage.a().c(it).a()
                else -> null
            }
        }

    /**
     * Uses l() for the 50x50 size and k() for the 100x100 size.
     */
    fun toProfileImage(dto: UsersUserDto) =
        Image(listOf(
            ImageSize(dto.l(), 50, 50),
            ImageSize(dto.k(), 100, 100)
        ))

    fun toUserProfile(dto: UsersUserDto): UserProfile {
        return UserProfile().apply {
            // Falls back to -1 when c() or its own c() is null.
            u = dto.c()?.c() ?: -1

            a = dto.e()

            b = dto.b()

            d = dto.f()

            // Relies on b and d being set just above; moving this line earlier would build the
            // name from their old values.
            c = "$b $d"

            e = dto.m()

            // Takes k() when present, otherwise l(), and null if both are missing.
            f = listOf(dto.k(), dto.l()).find { it != null }

            g = UserSex.a.a(dto.o()?.c())

            p = dto.n()

            B = dto.a()

            N = toProfileImage(dto)

            A.b1(VerifyInfo(
                BoolIntMapper.toBoolean(dto.r()),
                BoolIntMapper.toBoolean(dto.p())
            ))

            // toOnlineInfo returns null only for a null j(), and then VisibleStatus.f is used
            // instead.
            k = OnlineInfoMapper().toOnlineInfo(dto.j()) ?: VisibleStatus.f

            // Stays null when i() is null; a null b() gives a null list, and otherwise each
            // element is replaced by its value.
            t0 = dto.i()?.run {
                MutualInfo(
                   a(),
                   b()?.mapTo(ArrayList()) { it.value }
                )
            }

            C = toDeactivation(this, dto)
        }
    }

    fun toUserProfileMap(list: List<UsersUserDto>?): Map<UserId, UserProfile> {
        // A null list is treated as empty; for duplicate keys the last profile wins.
        return (list ?: emptyList()).map(::toUserProfile).associateBy { it.a }
    }
}
