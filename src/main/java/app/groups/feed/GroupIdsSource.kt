package app.groups.feed

import app.api.calls.ApiMethodCalls
import app.api.groups.GroupsServiceFactory
import app.profiles.GroupIdsLoader
import app.profiles.ProfileResult
import app.reactive.ObservableResult
import app.reactive.Single
import com.vk.api.generated.groups.dto.GroupsFilterDto
import com.vk.api.generated.groups.dto.GroupsGetResponseDto
import com.vk.api.request.rx.RxApiRequest
import com.vk.api.request.rx.toSingle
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
     * The request passes only the filter; the result is mapped to profiles in a second step
     * chained by flatMap.
     */
    override fun loadUserIds(): Single<ProfileResult> {
        return RxApiRequest.create(
            ApiMethodCalls.wrap(
                GroupsServiceFactory.create().getGroups(
                    filter = listOf(GroupsFilterDto.GROUPS, GroupsFilterDto.PUBLICS, GroupsFilterDto.HAS_VIDEO)
                )
            )
        ).toSingle().flatMap(GroupIdsMapper)
    }

    /**
     * A stateless object, so one instance serves every call to loadUserIds.
     */
    private object GroupIdsMapper : (GroupsGetResponseDto) -> ObservableResult<ProfileResult> {
        override fun invoke(response: GroupsGetResponseDto): ObservableResult<ProfileResult> {
            // Keeps the order of the items; an empty list is still passed on to
            // ProfileGroupsProvider.
            val groupIds = response.items.map { it.value }
            return ProfileGroupsProvider(groupIds).loadProfileContent()
        }
    }
}
