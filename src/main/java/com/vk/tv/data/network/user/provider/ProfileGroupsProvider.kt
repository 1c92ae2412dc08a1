/*
 * Loads groups for a list of owner ids one page of 50 at a time and packs them into a
 * ProfileResult under the Subscribes content type. loadProfileContent asks for the first 50 ids
 * with member count and photo fields. It maps each returned group through DtoMapper.mapGroup and
 * then mapGroup, and wraps each group that maps as a TvSubscribeItemSection. When ids remain past
 * the first 50, a new provider for them goes in the result's first map, so the caller pages by
 * calling loadProfileContent on that provider.
 */
package com.vk.tv.data.network.user.provider

import com.vk.api.generated.groups.dto.GroupsFieldsDto
import apicall.ApiCallAdapter
import com.vk.api.request.rx.applyDefaults
import com.vk.dto.common.id.UserId
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.profile.container.TvProfileContentType
import com.vk.tv.domain.model.section.TvSubscribeItemSection
import app.api.groups.GroupsServiceFactory
import app.tv.mapping.mapGroup
import io.reactivex.rxjava3.core.Single
import app.dto.DtoMapper
import content.GroupIdsLoader
import content.ProfileResult

class ProfileGroupsProvider(val ownerIds: List<Long>) : GroupIdsLoader {
    // The first 50 ids are requested now; the rest is handed to a follow-up provider.
    val userIds = ownerIds.take(50).map { UserId(it) }
    /**
     * With 120 ids this holds 70; the follow-up provider requests 50 of them and passes on the
     * last 20.
     */
    val lastOwnerIds = ownerIds.drop(50)

    fun loadProfileContent(): Single<ProfileResult> {
        // An empty list makes no network call and returns three empty maps, which also ends the
        // paging.
        if (ownerIds.isEmpty()) {
            return Single.just(ProfileResult(emptyMap(), emptyMap(), emptyMap()))
        }
        return applyDefaults(
            ApiCallAdapter.toApiRequest(
                GroupsServiceFactory.create()
                    .getGroupsById(
                        groupIds = userIds,
                        fields = listOf(GroupsFieldsDto.MEMBERS_COUNT) + listOf(
                            GroupsFieldsDto.PHOTO_BASE,
                            GroupsFieldsDto.PHOTO_400,
                            GroupsFieldsDto.PHOTO_200,
                            GroupsFieldsDto.PHOTO_100,
                            GroupsFieldsDto.PHOTO_50,
                        )
                    )
            )
        )
            .toSingle()
            .map { dto ->
                val content = dto.groups?.mapNotNull {
                    val normalized = DtoMapper.mapGroup(it)
                    // A group whose mapping fails gives null and is dropped by mapNotNull; a null
                    // groups list gives an empty content list.
                    mapGroup(normalized).getOrNull()
                }.orEmpty()
                // The third map reports ownerIds.size for this provider only. A follow-up provider
                // holding 70 remaining ids reports 70, not the original total.
                ProfileResult(
                    buildMap {
                        // Paging stops when this page yields no mappable groups, even if ids
                        // remain in lastOwnerIds.
                        if (content.isNotEmpty() && lastOwnerIds.isNotEmpty()) {
                            put(setOf(TvProfileContentType.Subscribes), ProfileGroupsProvider(lastOwnerIds))
                        }
                    },
                    mapOf(
                        setOf(TvProfileContentType.Subscribes) to buildList {
                            for (group in content) {
                                add(group.toTvSubscribeItemSection())
                            }
                        },
                    ),
                    mapOf(
                        setOf(TvProfileContentType.Subscribes) to ownerIds.size,
                    ),
                )
            }
    }

    /**
     * The section id is the group id as a string, and the group itself is kept as the section's
     * profile.
     */
    private fun TvGroup.toTvSubscribeItemSection(): TvSubscribeItemSection {
        return TvSubscribeItemSection(
            id = id.toString(),
            title = name,
            profile = this,
            image = image,
        )
    }
}
