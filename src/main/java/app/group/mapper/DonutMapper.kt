package app.group.mapper

import app.mappers.BoolIntMapper
import app.mappers.ImageMapper
import app.mappers.LinkButtonActionMapper
import app.mappers.LinkButtonMapper
import app.mappers.UserSexMapper
import com.vk.api.generated.groups.dto.GroupsGroupDonutDescriptionDto
import com.vk.api.generated.groups.dto.GroupsGroupDonutDto
import com.vk.api.generated.groups.dto.GroupsGroupDonutStatisticDto
import com.vk.api.generated.groups.dto.GroupsGroupDonutSubscriptionInfoDto
import com.vk.api.generated.groups.dto.GroupsGroupDonutWallDto
import com.vk.api.generated.users.dto.UsersUserDonatedFriendDto
import com.vk.core.extensions.q1_2
import com.vk.dto.common.VerifyInfo
import com.vk.dto.profile.Donut
import com.vk.dto.user.Platform
import com.vk.dto.user.UserProfile
import com.vk.dto.user.UserSex
import com.vk.dto.user.VisibleStatus
import com.vk.dto.user.deactivation.DeactivationWithMessage

class DonutMapper {
    /**
     * Created once per `DonutMapper` and shared by every conversion, while `UserSexMapper` is
     * created anew for each profile in `toUserProfile`.
     */
    private val actionMapper = LinkButtonActionMapper()
    private val linkButtonMapper = LinkButtonMapper()
    private val imageMapper = ImageMapper()

    /**
     * Only the wall part is mapped unconditionally; the action and description arguments are null
     * whenever their DTO parts are absent.
     */
    fun toDonut(dto: GroupsGroupDonutDto): Donut {
        return Donut(
            dto.e(),
            dto.c()?.value,
            dto.b()?.let { actionMapper.map(it) },
            dto.a()?.let { toDescription(it) },
            toWallInfo(dto.d())
        )
    }

    private fun toDescription(dto: GroupsGroupDonutDescriptionDto): Donut.Description {
        // The `when` has no else branch, so it compiles only while these two subtypes cover every
        // description DTO.
        return when (dto) {
            is GroupsGroupDonutDescriptionDto.GroupsGroupDonutDescriptionLevelsDisabledDto -> toDisabledDescription(dto)
            is GroupsGroupDonutDescriptionDto.GroupsGroupDonutDescriptionLevelsEnabledDto -> toEnabledDescription(dto)
        }
    }

    /**
     * Absent friends (`dto.c()`) stay null, while `dto.f()` is always mapped, so the stats list is
     * never null. Both lists are copied into new ArrayLists.
     */
    private fun toDisabledDescription(dto: GroupsGroupDonutDescriptionDto.GroupsGroupDonutDescriptionLevelsDisabledDto): Donut.Description {
        return Donut.Description(
            dto.title,
            imageMapper.map(dto.e()),
            dto.d() ?: false,
            q1_2.b(dto.j()),
            dto.a()?.let { linkButtonMapper.convertLinkButton(it) },
            dto.b()?.let { linkButtonMapper.convertLinkButton(it) },
            dto.c()?.map { toUserProfile(it) }?.let { ArrayList(it) },
            dto.f().map { toStatsItem(it) }.let { ArrayList(it) },
            dto.i()?.let { toSubscriptionInfo(it) }
        )
    }

    /**
     * With levels enabled, only the donated-friend list is carried over; the title is an empty
     * string, the flag is false and every other field is null.
     */
    private fun toEnabledDescription(dto: GroupsGroupDonutDescriptionDto.GroupsGroupDonutDescriptionLevelsEnabledDto): Donut.Description {
        return Donut.Description(
            "",
            null,
            false,
            null,
            null,
            null,
            dto.a()?.map { toUserProfile(it) }?.let { ArrayList(it) },
            null,
            null
        )
    }

    /**
     * A missing `dto.c()` flag becomes false and a missing `dto.e()` becomes 0.
     */
    private fun toStatsItem(dto: GroupsGroupDonutStatisticDto): Donut.StatsItem {
        return Donut.StatsItem(
            dto.b().value,
            dto.description,
            dto.c() ?: false,
            dto.a()?.let { actionMapper.map(it) },
            dto.d(),
            dto.e() ?: 0
        )
    }

    private fun toSubscriptionInfo(dto: GroupsGroupDonutSubscriptionInfoDto): Donut.SubscriptionInfo {
        return Donut.SubscriptionInfo(
            dto.b(),
            linkButtonMapper.convertLinkButton(dto.a())
        )
    }

    private fun toWallInfo(dto: GroupsGroupDonutWallDto): Donut.WallInfo {
        return Donut.WallInfo(
            dto.c(),
            dto.a() ?: false,
            dto.b()?.let {
                // Built only when `dto.b()` is present; its link button stays null if `it.a()` is
                // absent.
                Donut.Widget(
                    it.title,
                    imageMapper.map(it.b()),
                    it.c(),
                    it.a()?.let { linkButtonMapper.convertLinkButton(it) }
                )
            }
        )
    }

    /**
     * Fills a fresh `UserProfile` field by field from a donated-friend DTO. Missing strings become
     * "", a missing sex becomes `UNKNOWN`, and a missing `dto.s()` becomes false.
     */
    private fun toUserProfile(dto: UsersUserDonatedFriendDto): UserProfile {
        val profile = UserProfile()

        profile.a = dto.d()

        profile.g = dto.o()?.let {
            UserSexMapper().convertSex(it)
        } ?: UserSex.UNKNOWN

        // `buildImage` and `pickUrlForDensity` receive the same four values in the same order, so
        // `N` and `f` come from one set of URLs.
        profile.N = buildImage(
            dto.n(),
            dto.m(),
            dto.k(),
            dto.l()
        )

        profile.f = pickUrlForDensity(
            dto.n(),
            dto.m(),
            dto.k(),
            dto.l()
        )

        profile.e = dto.n()

        // Either flag makes the profile online, and the platform depends only on `dto.j()`. For
        // example, `f` = NO and `j` = YES gives online on MOBILE, while both NO gives offline on
        // WEB.
        val isOnline = BoolIntMapper.toBoolean(dto.f()) || BoolIntMapper.toBoolean(dto.j())
        val platformAsBaseBoolInt = if (BoolIntMapper.toBoolean(dto.j())) Platform.MOBILE else Platform.WEB
        val lastSeen = dto.i() ?: 0
        profile.k = VisibleStatus(0L, isOnline, lastSeen, platformAsBaseBoolInt)

        profile.A.b1(
            VerifyInfo(
                BoolIntMapper.toBoolean(dto.r()),
                BoolIntMapper.toBoolean(dto.p())
            )
        )

        dto.c()?.let { profile.u = it.c() }
        profile.B = dto.a() ?: ""

        // `C` is set only when `q1_2.d` accepts the same `dto.a()` value copied into `B`;
        // otherwise `C` keeps its default.
        dto.a()?.let {
            if (q1_2.d(it)) {
                profile.C = DeactivationWithMessage.a_2().c(it).a()
            }
        }
        profile.b = dto.b() ?: ""
        profile.d = dto.e() ?: ""

        profile.y = dto.s() ?: false

        return profile
    }
}
