/*
 * Maps a group DTO onto a new Group field by field, using the shared helpers to choose the density
 * URL, build the Image and supply number defaults, while toGroupMap keys the results by a.
 */
package app.group.mapper

import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.groups.dto.GroupsGroupDto
import com.vk.dto.common.id.UserId
import com.vk.dto.group.Group

/**
 * Маппинг [GroupsGroupDto] в [Group].
 */
class GroupMapper2 {

    fun toGroup(dto: GroupsGroupDto): Group = Group().apply {
        a = dto.d()
        b = dto.e()
        f = dto.m().orEmpty()
        g = dto.r() == BaseBoolIntDto.YES
        h = dto.t() == BaseBoolIntDto.YES
        q = dto.a()?.c().intOrDefault(0)
        k = dto.s()?.c().intOrDefault(0)
        m = dto.b()
        d = dto.l()
        // c gets one URL chosen by screen density, while e below keeps every size, including 400.
        c = pickUrlForDensity(dto.l(), dto.k(), dto.f(), dto.i())
        e = buildImage(dto.l(), dto.k(), dto.f(), dto.i(), dto.j())
        n = dto.o().toTypeCode()
        o = dto.n().intOrDefault(0)
        p = dto.c().intOrDefault(0)
        w.i1(dto.p() == BaseBoolIntDto.YES)
        B = dto.v() == BaseBoolIntDto.YES
        w0 = dto.u() == true
    }

    /**
     * A null list yields an empty map, and on duplicate keys the last group wins.
     */
    fun toGroupMap(dtos: List<GroupsGroupDto>?): Map<UserId, Group> =
        (dtos ?: emptyList()).map(::toGroup).associateBy { it.a }
}
