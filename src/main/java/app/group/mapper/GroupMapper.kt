/*
 * Converts a full group DTO into a `Group` by assigning each field of a fresh instance inside
 * `apply`. Flags compare against `BaseBoolIntDto.YES` or `true`, so a null or NO flag becomes
 * false. Nested parts go to `DonutMapper`, `GroupLikesMapper` and `ImageMapper`, each created per
 * call. `toGroupMap` runs `toGroup` over a list and keys the result by the group's `a` value.
 */
package app.group.mapper

import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.groups.dto.GroupsGroupBanInfoDto
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.groups.dto.GroupsGroupFullMemberStatusDto
import com.vk.dto.common.id.UserId
import com.vk.dto.group.Group
import com.vk.dto.group.GroupLeaveMode
import app.mappers.ImageMapper

class GroupMapper {
    fun toGroup(groupDto: GroupsGroupFullDto): Group {
        return Group().apply {
            a = groupDto.u()
            b = groupDto.K()

            f = groupDto.e0() ?: ""
            x = groupDto.a() ?: ""

            g = groupDto.D0() == BaseBoolIntDto.YES
            h = groupDto.a1() == BaseBoolIntDto.YES
            i = groupDto.L0() == BaseBoolIntDto.YES
            q = groupDto.b()?.c().intOrDefault(0)
            k = groupDto.J0()?.c().intOrDefault(0)
            // Unlike `q` and `k`, `l` gets 1 as its fallback argument instead of 0.
            l = groupDto.B0()?.c().intOrDefault(1)
            m = groupDto.m()

            d = groupDto.a0()

            c = pickUrlForDensity(
                groupDto.a0(),
                groupDto.Y(),
                groupDto.L(),
                groupDto.N()
            )
            e = buildGroupImage(
                groupDto.a0(),
                groupDto.Y(),
                groupDto.L(),
                groupDto.N(),
                groupDto.V()
            )
            n = groupDto.p0().toTypeCode()
            o = groupDto.j0().intOrDefault(0)
            p = groupDto.o().intOrDefault(0)

            r = groupDto.d() == true
            s = groupDto.b1() == BaseBoolIntDto.YES
            t = groupDto.D().intOrDefault(0)
            w.i1(groupDto.r0() == BaseBoolIntDto.YES)
            w.h1(groupDto.o0() == BaseBoolIntDto.YES)

            // `memberStatusCode` returns -1 when the status DTO is null and `c()` otherwise.
            A = groupDto.B().memberStatusCode()
            B = groupDto.d1() == BaseBoolIntDto.YES
            C = groupDto.j() == BaseBoolIntDto.YES
            D = groupDto.i() == BaseBoolIntDto.YES
            E = groupDto.q0() == true
            F = groupDto.s() == true
            G = groupDto.U0() == true

            H = groupDto.I() == BaseBoolIntDto.YES

            z = groupDto.n0()
            I = groupDto.c().toBanInfo()

            // A missing `v()` becomes `UserId(0)`.
            K = groupDto.v().toUserId()
            N = groupDto.n()?.let { DonutMapper().toDonut(it) }
            // `isEnabled` is true only for exactly 1, so null, 0 or 2 give false.
            M = groupDto.f().isEnabled()

            P = GroupLikesMapper().toGroupLikes(groupDto)
            X = groupDto.Z()
            // `Z` is assigned and `e(true)` is called only when `l()?.a()` is present and
            // non-empty; otherwise both keep the `Group` defaults.
            groupDto.l()?.a()?.takeIf { it.isNotEmpty() }?.let {
                Z = ImageMapper().map(it)
                e(true)
            }
            v = groupDto.H() ?: ""

            Q = groupDto.t() == true
            R = groupDto.R0() == true
            S = groupDto.G0() == true
            U = groupDto.k().intOrDefault(0)

            j = groupDto.t0() == true

            s0 = groupDto.x()?.toLeaveMode()
            w0 = groupDto.c1() == true
            v0 = groupDto.r() == true
            t0 = groupDto.A0()?.value
            z0 = groupDto.Z0() == true
            A0 = groupDto.Y0() == true
            B0 = groupDto.X0() == true

            u0 = groupDto.d0()
            D0 = groupDto.e1() == true
        }
    }

    fun toGroupMap(groups: List<GroupsGroupFullDto>?): Map<UserId, Group> {
        // A null list gives an empty map, and groups sharing the same `a` keep the later one.
        return groups.orEmpty()
            .map { toGroup(it) }
            .associateBy { it.a }
    }

    private fun Int?.isEnabled(): Boolean {
        return this == 1
    }

    private fun Int?.toUserId(): UserId {
        return UserId(this?.toLong() ?: 0L)
    }

    private fun GroupsGroupFullMemberStatusDto?.memberStatusCode(): Int {
        val memberStatusDto = this ?: return -1
        return memberStatusDto.c()
    }

    private fun GroupsGroupBanInfoDto?.toBanInfo(): Group.BanInfo? {
        // A null ban DTO gives null; missing parts become "" and 0.
        val banInfo = this ?: return null
        return Group.BanInfo(
            banInfo.a() ?: "",
            banInfo.c()?.c() ?: 0,
            banInfo.b() ?: 0
        )
    }

    private fun GroupsGroupFullDto.LeaveModeDto.toLeaveMode(): GroupLeaveMode {
        // The `when` is exhaustive over the two leave-mode constants, with no fallback.
        return when (this) {
            GroupsGroupFullDto.LeaveModeDto.ADMIN_LEAVE_ALERT -> GroupLeaveMode.NO_MODE_ALERT
            GroupsGroupFullDto.LeaveModeDto.ADMIN_LEAVE_OPTIONS -> GroupLeaveMode.OPTIONS_SELECTOR
        }
    }
}
