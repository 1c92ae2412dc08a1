package usersservice

import app.api.request.ApiRequestBuilder
import app.api.request.RootResponseDto
import com.google.gson.reflect.TypeToken
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.api.generated.users.dto.UsersGetNameCaseDto
import com.vk.api.generated.users.dto.UsersSearchResponseDto
import com.vk.api.generated.users.dto.UsersSearchSexDto
import com.vk.api.generated.users.dto.UsersSearchSortDto
import com.vk.api.generated.users.dto.UsersSearchStatusDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.common.api.generated.ApiCall
import com.vk.common.api.generated.ApiResponseParser
import com.vk.dto.common.id.UserId
import com.vk.internal.api.GsonHolder

/**
 * The users API calls. Each parameter is sent under the snake_case form of its name and only when
 * it is non-null; enum DTOs are sent by their value field.
 */
interface UsersService {

    fun getUsers(
        userIds: List<UserId>?,
        ownerIds: List<UserId>?,
        fields: List<UsersFieldsDto>?,
        nameCase: UsersGetNameCaseDto?,
        extra: List<String>?
    ): ApiCall<List<UsersUserFullDto>> {
        val builder = ApiRequestBuilder<List<UsersUserFullDto>>("users.get", ApiResponseParser {
            val root = GsonHolder.gson.fromJson<Any>(it,
                TypeToken.getParameterized(RootResponseDto::class.java,
                    TypeToken.getParameterized(List::class.java, UsersUserFullDto::class.java).type).type
            ) as RootResponseDto<List<UsersUserFullDto>>
            root.response.orEmpty()
        })
        userIds?.let { ids -> builder.putListParam("user_ids", ids.map { it.value }) }
        ownerIds?.let { ids -> builder.putListParam("owner_ids", ids.map { it.value }) }
        fields?.let { list -> builder.putListParam("fields", list.map { it.value }) }
        nameCase?.let { builder.putStringParam("name_case", it.value) }
        extra?.let { builder.putListParam("extra", it) }
        return builder
    }

    fun searchUsers(
        q: String?,
        sort: UsersSearchSortDto?,
        count: Int?,
        offset: Int?,
        fields: List<UsersFieldsDto>?,
        cityId: Int?,
        countryId: Int?,
        schoolId: Int?,
        universityId: Int?,
        hometown: String?,
        ageFrom: Int?,
        ageTo: Int?,
        birthDay: Int?,
        birthMonth: Int?,
        birthYear: Int?,
        sex: UsersSearchSexDto?,
        status: UsersSearchStatusDto?,
        companyId: Int?,
        groupId: Int?,
        politicalId: Int?,
        lifeMainId: Int?,
        peopleMainId: Int?,
        hasPhoto: Boolean?,
        online: Boolean?,
        relation: Int?,
        smoking: Int?,
        alcohol: Int?,
        religion: Int?,
        inspiredBy: Int?,
        interests: String?,
        company: String?,
        movies: String?,
        fromUser: UserId?,
        extraFields: List<String>?,
        tag: String?
    ): ApiCall<UsersSearchResponseDto> {
        val builder = ApiRequestBuilder<UsersSearchResponseDto>("users.search", ApiResponseParser {
            val root = GsonHolder.gson.fromJson<Any>(it,
                TypeToken.getParameterized(RootResponseDto::class.java, UsersSearchResponseDto::class.java).type
            ) as RootResponseDto<UsersSearchResponseDto>
            root.response!!
        })
        q?.let { builder.putStringParam("q", it) }
        sort?.let { builder.putStringParam("sort", it.value) }
        count?.let { builder.putIntParam("count", it) }
        offset?.let { builder.putIntParam("offset", it) }
        fields?.let { list -> builder.putListParam("fields", list.map { it.value }) }
        cityId?.let { builder.putIntParam("city_id", it) }
        countryId?.let { builder.putIntParam("country_id", it) }
        schoolId?.let { builder.putIntParam("school_id", it) }
        universityId?.let { builder.putIntParam("university_id", it) }
        hometown?.let { builder.putStringParam("hometown", it) }
        ageFrom?.let { builder.putIntParam("age_from", it) }
        ageTo?.let { builder.putIntParam("age_to", it) }
        birthDay?.let { builder.putIntParam("birth_day", it) }
        birthMonth?.let { builder.putIntParam("birth_month", it) }
        birthYear?.let { builder.putIntParam("birth_year", it) }
        sex?.let { builder.putStringParam("sex", it.value) }
        status?.let { builder.putStringParam("status", it.value) }
        companyId?.let { builder.putIntParam("company_id", it) }
        groupId?.let { builder.putIntParam("group_id", it) }
        politicalId?.let { builder.putIntParam("political_id", it) }
        lifeMainId?.let { builder.putIntParam("life_main_id", it) }
        peopleMainId?.let { builder.putIntParam("people_main_id", it) }
        hasPhoto?.let { builder.putBoolParam("has_photo", it) }
        online?.let { builder.putBoolParam("online", it) }
        relation?.let { builder.putIntParam("relation", it) }
        smoking?.let { builder.putIntParam("smoking", it) }
        alcohol?.let { builder.putIntParam("alcohol", it) }
        religion?.let { builder.putIntParam("religion", it) }
        inspiredBy?.let { builder.putIntParam("inspired_by", it) }
        interests?.let { builder.putStringParam("interests", it) }
        company?.let { builder.putStringParam("company", it) }
        movies?.let { builder.putStringParam("movies", it) }
        fromUser?.let { builder.putUserIdParam("from_user", it) }
        extraFields?.let { builder.putListParam("extra_fields", it) }
        tag?.let { builder.putStringParam("tag", it) }
        return builder
    }
}
