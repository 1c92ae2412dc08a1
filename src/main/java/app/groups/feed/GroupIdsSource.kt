package app.groups.feed

import apicall.ApiCallAdapter
import app.api.groups.GroupsServiceFactory
import content.GroupIdsLoader
import content.ProfileResult
import io.reactivex.rxjava3.core.Single
import com.vk.api.generated.groups.dto.GroupsFilterDto
import com.vk.api.generated.groups.dto.GroupsGetResponseDto
import com.vk.api.request.rx.applyDefaults
import com.vk.tv.data.network.user.provider.ProfileGroupsProvider

/**
 * Requests the user's groups, publics and communities with videos,
 * then loads the profiles of the returned ids.
 */
class GroupIdsSource(
    val offset: Int,
    val limit: Int
) : GroupIdsLoader {
    /**
     * The request passes the filter, offset and limit; the result is mapped to profiles in a second step
     * chained by flatMap.
     */
    fun loadUserIds(): Single<ProfileResult> {
        return applyDefaults(
            ApiCallAdapter.toApiRequest(
                GroupsServiceFactory.create().getGroups(
                    filter = listOf(GroupsFilterDto.GROUPS, GroupsFilterDto.PUBLICS, GroupsFilterDto.HAS_VIDEO),
                    offset = offset,
                    count = limit
                )
            )
        ).toSingle().flatMap(GroupIdsMapper)
    }

    /**
     * A stateless object, so one instance serves every call to loadUserIds.
     */
    private object GroupIdsMapper : (GroupsGetResponseDto) -> Single<ProfileResult> {
        override fun invoke(response: GroupsGetResponseDto): Single<ProfileResult> {
            // Keeps the order of the items; an empty list is still passed on to
            // ProfileGroupsProvider.
            val groupIds = response.items.map { it.value }
            return ProfileGroupsProvider(groupIds).loadProfileContent()
        }
    }
}
