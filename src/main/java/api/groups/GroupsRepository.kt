/*
 * Builds the groups.getById API call. getGroupsById creates an ApiRequest that uses
 * parseGroupsById as its response parser, then attaches only the arguments that are non-null. The
 * parser reads the JSON as an ApiResponse wrapping the group DTO through the shared Gson instance
 * and returns the unwrapped value.
 */
package api.groups

import com.vk.api.generated.groups.dto.GroupsFieldsDto
import com.vk.api.generated.groups.dto.GroupsGetByIdObjectResponseDto
import com.vk.common.api.generated.ApiCall
import com.vk.common.api.generated.ApiRequest
import com.vk.common.api.generated.ApiResponse
import com.vk.common.api.generated.GsonHolder
import com.vk.dto.common.id.UserId
import jsonstream.JsonSource
import jsontypes.GsonTypeFactory

interface GroupsRepository {
    fun getGroupsById(
        groupIds: List<UserId>? = null,
        groupId: UserId? = null,
        fields: List<GroupsFieldsDto>? = null
    ): ApiCall<GroupsGetByIdObjectResponseDto> {
        val result = ApiRequest<GroupsGetByIdObjectResponseDto>("groups.getById") {
            parseGroupsById(it)
        }
        // Each argument is added only when it is given, so a call with all defaults sends no
        // group_ids, group_id or fields parameter.
        if (groupIds != null) result.addUserIdsParam("group_ids", groupIds, 1L)
        if (groupId != null) result.addUserIdParam("group_id", groupId, 1L)
        // Fields are sent by their value strings, and a null list skips the fields parameter
        // entirely.
        val fieldNames = fields?.map { it.value }
        if (fieldNames != null) result.addListParam("fields", fieldNames)
        return result
    }

    private fun parseGroupsById(source: JsonSource): GroupsGetByIdObjectResponseDto {
        // The parameterized ApiResponse<GroupsGetByIdObjectResponseDto> type lets Gson build the
        // generic wrapper, which a plain class literal cannot express.
        val type = GsonTypeFactory.parameterized(ApiResponse::class.java, GroupsGetByIdObjectResponseDto::class.java).getType()
        val apiResponse = GsonHolder.gson.get().fromJson<ApiResponse<GroupsGetByIdObjectResponseDto>>(source, type)
        val result = apiResponse.value
        return result
    }
}
