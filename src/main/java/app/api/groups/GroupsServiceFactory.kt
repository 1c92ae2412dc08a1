package app.api.groups

import api.request.RequestSpec
import app.requests.ApiRequestBuilder
import com.google.gson.reflect.TypeToken
import com.vk.api.generated.groups.dto.GroupsFieldsDto
import com.vk.api.generated.groups.dto.GroupsFilterDto
import com.vk.api.generated.groups.dto.GroupsGetByIdObjectResponseDto
import com.vk.api.generated.groups.dto.GroupsGetResponseDto
import com.vk.internal.api.GsonHolder
import com.vk.internal.api.RootResponseDto
import com.vk.dto.common.id.UserId

/**
 * The communities API calls the group feeds make.
 */
object GroupsServiceFactory {
    fun create(): GroupsService = GroupsService()
}

class GroupsService {
    /**
     * groups.get for the current user; a null filter, offset or count is left out of the request.
     */
    fun getGroups(filter: List<GroupsFilterDto>? = null, offset: Int? = null, count: Int? = null): RequestSpec<GroupsGetResponseDto> {
        val builder = ApiRequestBuilder("groups.get") { reader ->
            (GsonHolder.gson.fromJson(reader, TypeToken.getParameterized(RootResponseDto::class.java, GroupsGetResponseDto::class.java).type) as RootResponseDto<GroupsGetResponseDto>).response
        }
        if (filter != null) builder.putList("filter", filter.map { it.value })
        if (offset != null) builder.putInt("offset", offset)
        if (count != null) builder.putInt("count", count)
        return builder
    }

    /**
     * groups.getById for the given communities with the asked fields; a null list is left out.
     */
    fun getGroupsById(groupIds: List<UserId>, fields: List<GroupsFieldsDto>? = null): RequestSpec<GroupsGetByIdObjectResponseDto> {
        val builder = ApiRequestBuilder("groups.getById") { reader ->
            (GsonHolder.gson.fromJson(reader, TypeToken.getParameterized(RootResponseDto::class.java, GroupsGetByIdObjectResponseDto::class.java).type) as RootResponseDto<GroupsGetByIdObjectResponseDto>).response
        }
        builder.putList("group_ids", groupIds.map { it.value })
        if (fields != null) builder.putList("fields", fields.map { it.value })
        return builder
    }
}
