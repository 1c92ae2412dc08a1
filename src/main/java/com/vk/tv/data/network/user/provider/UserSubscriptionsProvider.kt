package com.vk.tv.data.network.user.provider

import af0.MediaProvider
import af0.ProviderResult
import az.GroupsRequests
import com.vk.api.generated.groups.dto.GroupsFieldsDto
import com.vk.api.generated.groups.dto.GroupsGetByIdObjectResponseDto
import com.vk.api.request.rx.RxRequestAdapter
import com.vk.api.request.rx.RxRequestExtensions
import com.vk.dto.common.id.UserId
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.profile.container.TvProfileContentType
import com.vk.tv.domain.model.section.TvSubscribeItemSection
import eh0.MediaSingle
import ge0.DtoNormalizer
import app.tv.mapper.GroupMapper
import sy.ApiRequestBuilder

/**
 * A media provider for the groups a user is subscribed to.
 *
 * This provider loads the groups from the VK API, at most 50 per request, and hands the remaining ids to a follow-up provider.
 *
 * @property userIds The ids of the groups to load.
 */
class UserSubscriptionsProvider(
    private val userIds: List<Long>
) : MediaProvider {

    // The first 50 ids are requested by this provider, the rest by the next one.
    private val userIdObjects = userIds.take(50).map { UserId(it) }
    private val limitedIds = userIds.drop(50)

    /**
     * Loads the groups for the first 50 ids from the VK API and maps them to
     * their corresponding domain models.
     *
     * @return A [MediaSingle] that emits a [ProviderResult] containing the loaded subscriptions.
     */
    override fun loadProfileContent(): MediaSingle<ProviderResult> {
        // With no ids, no request is made and every map in the result is empty.
        if (userIds.isEmpty()) return MediaSingle.just(ProviderResult(emptyMap(), emptyMap(), emptyMap()))
        return RxRequestExtensions.toSingle(
            RxRequestAdapter.adapt(
                ApiRequestBuilder.build(
                    GroupsRequests.create()
                        .getById(
                            userIds = userIdObjects,
                            fields = listOf(
                                GroupsFieldsDto.MEMBERS_COUNT,
                                GroupsFieldsDto.PHOTO_BASE,
                                GroupsFieldsDto.PHOTO_400,
                                GroupsFieldsDto.PHOTO_200,
                                GroupsFieldsDto.PHOTO_100,
                                GroupsFieldsDto.PHOTO_50,
                            )
                        )
                )
            )
        )
            .map { response: GroupsGetByIdObjectResponseDto ->
                val groups = response.groups
                    ?.mapNotNull { group ->
                        val normalized = DtoNormalizer.normalizeGroup(group)
                        // Groups the mapper rejects are dropped, so a page may hold fewer sections
                        // than ids requested.
                        GroupMapper.toGroup(normalized).getOrNull()
                    }.orEmpty()

                val contentProviders = mutableMapOf<Set<TvProfileContentType>, MediaProvider>()
                // The follow-up provider exists only when this page mapped at least one group and
                // ids remain; a page with no mapped groups ends the chain.
                if (groups.isNotEmpty() && limitedIds.isNotEmpty()) {
                    val groupIds = limitedIds
                    val provider = UserSubscriptionsProvider(userIds = groupIds)
                    contentProviders[setOf(TvProfileContentType.Subscribes)] = provider
                }
                val tabs = groups.map { group -> group.toSubscribeItemSection() }.let { sections ->
                    mapOf(setOf(TvProfileContentType.Subscribes) to sections)
                }
                // The count covers every id this provider holds, including those left to the
                // follow-up. With 120 ids the first provider reports 120 and its follow-up reports
                // 70.
                val tabCounts =
                    mapOf(setOf(TvProfileContentType.Subscribes) to userIds.size)
                ProviderResult(
                    contentProviders,
                    tabs,
                    tabCounts,
                )
            }
    }

    /**
     * The group id, as a string, becomes the section id.
     */
    private fun TvGroup.toSubscribeItemSection(): TvSubscribeItemSection {
        return TvSubscribeItemSection(
            id.toString(),
            name,
            this,
            members,
        )
    }
}
