/*
 * Builds a groups.getById request and parses its result. Group ids go in as group_ids through
 * putUserIdList, and the requested fields go in as their value strings; each list is added only
 * when it is non-null, so a null list leaves that parameter out. The parser reads a
 * RootResponseDto parameterized with GroupsGetByIdObjectResponseDto through Gson and casts its
 * response field to that type.
 */
package app.groups.api

import api.request.RequestSpec
import com.vk.api.generated.groups.dto.GroupsFieldsDto
import com.vk.api.generated.groups.dto.GroupsGetByIdObjectResponseDto
import com.vk.common.api.generated.ApiRequest
import com.vk.common.api.generated.GsonHolder
import com.vk.common.api.generated.RootResponseDto
import com.vk.dto.common.id.UserId
import jsonio.ApiReader
import jsontypes.GsonTypes

interface GroupsApi {
    fun getGroupsById(
        userIds: List<UserId>?,
        fields: List<GroupsFieldsDto>?
    ): RequestSpec<GroupsGetByIdObjectResponseDto> {
        return ApiRequest(
            "groups.getById",
            { reader -> parseGroupsResponse(reader) }
        ).apply {
            // Параметры запроса: group_ids, fields
            userIds?.let { putUserIdList("group_ids", it, 1L) }
            // fields передаются списком их значений
            val fieldsStrings = fields?.map { it.value }
            fieldsStrings?.let { putList("fields", it) }
        }
    }

    private fun parseGroupsResponse(reader: ApiReader): GroupsGetByIdObjectResponseDto {
        val type = GsonTypes.parameterized(
            RootResponseDto::class.java,
            GroupsGetByIdObjectResponseDto::class.java
        )
        val response = GsonHolder.gson.fromJson(reader, type.getType()) as RootResponseDto<*>
        return response.response as GroupsGetByIdObjectResponseDto
    }
}
