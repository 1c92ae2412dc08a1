/*
 * Builds a Mask from a masks DTO, looking up its author in a user-profile map and a group map by
 * the same id, and flattening nested geo lists into one location array. A null DTO gives null, and
 * nullable numeric and boolean fields fall back to 0 or false.
 */
package app.mapper

import app.ids.toGroupId
import app.mappers.NotificationImageMapper
import com.vk.api.generated.masks.dto.MasksMaskDto
import com.vk.api.generated.masks.dto.MasksMaskGeoDto
import com.vk.dto.common.id.UserId
import com.vk.dto.group.Group
import com.vk.dto.masks.Mask
import com.vk.dto.masks.MaskDisableReason
import com.vk.dto.masks.MaskGeo
import com.vk.dto.user.UserProfile

object MaskMapper {

    fun toMask(
        mask: MasksMaskDto?,
        authors: Map<UserId, UserProfile>?,
        groupAuthors: Map<UserId, Group>?,
    ): Mask? {
        mask ?: return null
        // The id j() is looked up directly in authors and, after toGroupId, in groupAuthors, so
        // either lookup, both or neither may succeed; a null map gives null.
        return Mask(
            authors?.get(mask.j()),
            groupAuthors?.get(mask.j().toGroupId()),
            mask.id,
            mask.j(),
            false,
            mask.i(),
            mask.l() ?: 0,
            mask.m()?.toLong() ?: 0,
            mask.b()?.toLong() ?: 0,
            mask.n(),
            NotificationImageMapper.map(mask.k()),
            mask.r() ?: false,
            mask.d() ?: 0,
            mask.o() ?: 0,
            mask.c()?.let {
                MaskDisableReason(it.title, it.a(), it.b())
            },
            mask.f(),
            mask.e()?.let { toMaskGeo(it) },
            mask.s() ?: false,
            false,
            mask.id < 0,
            false,
            mask.p() ?: false,
            mask.a()
        )
    }

    /**
     * Nesting is discarded: [[a, b], [c]] becomes three locations in that order, and each missing
     * coordinate becomes 0.0.
     */
    fun toMaskGeo(it: List<List<MasksMaskGeoDto>>) = MaskGeo(
        it.flatten().map { geo ->
            MaskGeo.MaskLocation(
                geo.a()?.toDouble() ?: 0.0,
                geo.b()?.toDouble() ?: 0.0,
                geo.c()?.toDouble() ?: 0.0
            )
        }.toTypedArray()
    )
}
