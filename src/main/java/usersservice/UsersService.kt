/*
 * Builds unexecuted requests for the users.get and users.search API methods. Each default method
 * creates an ApiRequestBuilder with the method name and a parser. The parser reads the JSON root
 * wrapper and returns only its response. The method then adds one parameter for each non-null
 * argument, under the API's snake_case name. It returns the builder as the ApiCall, and the caller
 * decides when to run it.
 */
package usersservice

import app.api.request.ApiRequestBuilder
import com.google.gson.reflect.TypeToken
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.api.generated.users.dto.UsersGetNameCaseDto
import com.vk.api.generated.users.dto.UsersSearchResponseDto
import com.vk.api.generated.users.dto.UsersSearchSexDto
import com.vk.api.generated.users.dto.UsersSearchSortDto
import com.vk.api.generated.users.dto.UsersSearchStatusDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.common.api.generated.ApiCall
import com.vk.dto.common.id.UserId
import com.vk.internal.api.GsonHolder
import com.vk.internal.api.RootResponseDto

/**
 * The users API methods. Arguments left null are left out of the request.
 */
interface UsersService {

    /**
     * Any argument combination is accepted; with all arguments null, the request carries only the
     * method name.
     */
    fun getUsers(
        userIds: List<UserId>? = null,
        ownerIds: List<UserId>? = null,
        fields: List<UsersFieldsDto>? = null,
        nameCase: UsersGetNameCaseDto? = null,
        extra: List<String>? = null,
    ): ApiCall<List<UsersUserFullDto>> {
        // Generics are erased at runtime, so the full type RootResponseDto<List<UsersUserFullDto>>
        // is built with TypeToken.getParameterized; without it Gson would not know to parse the
        // list elements as UsersUserFullDto.
        val request = ApiRequestBuilder("users.get") { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<List<UsersUserFullDto>>>(
                reader,
                TypeToken.getParameterized(
                    RootResponseDto::class.java,
                    TypeToken.getParameterized(List::class.java, UsersUserFullDto::class.java).type
                ).type
            ).response
        }
        // Each UserId is sent as its raw value; the mapping keeps the order of the input list.
        userIds?.let { request.putListParam("user_ids", it.map { id -> id.value }) }
        ownerIds?.let { request.putListParam("owner_ids", it.map { id -> id.value }) }
        // Each field enum is sent as its wire value, not its Kotlin name.
        fields?.let { request.putListParam("fields", it.map { field -> field.value }) }
        nameCase?.let { request.putStringParam("name_case", it.value) }
        // Extra entries are sent as given, without mapping.
        extra?.let { request.putListParam("extra", it) }
        // Nothing has been sent yet; the returned builder is the ApiCall the caller executes.
        return request
    }

    /**
     * Every filter is optional. For example, searchUsers(q = "anna", count = 20) adds only q and
     * count, and the other filters are left out of the request.
     */
    fun searchUsers(
        q: String? = null,
        sort: UsersSearchSortDto? = null,
        count: Int? = null,
        offset: Int? = null,
        fields: List<UsersFieldsDto>? = null,
        cityId: Int? = null,
        countryId: Int? = null,
        schoolId: Int? = null,
        universityId: Int? = null,
        hometown: String? = null,
        ageFrom: Int? = null,
        ageTo: Int? = null,
        birthDay: Int? = null,
        birthMonth: Int? = null,
        birthYear: Int? = null,
        sex: UsersSearchSexDto? = null,
        status: UsersSearchStatusDto? = null,
        companyId: Int? = null,
        groupId: Int? = null,
        politicalId: Int? = null,
        lifeMainId: Int? = null,
        peopleMainId: Int? = null,
        hasPhoto: Boolean? = null,
        online: Boolean? = null,
        relation: Int? = null,
        smoking: Int? = null,
        alcohol: Int? = null,
        religion: Int? = null,
        inspiredBy: Int? = null,
        interests: String? = null,
        company: String? = null,
        movies: String? = null,
        fromUser: UserId? = null,
        extraFields: List<String>? = null,
        tag: String? = null,
    ): ApiCall<UsersSearchResponseDto> {
        // The response is a single object, so one level of parameterization is enough here, unlike
        // the list type in getUsers.
        val request = ApiRequestBuilder("users.search") { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<UsersSearchResponseDto>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, UsersSearchResponseDto::class.java).type
            ).response
        }
        q?.let { request.putStringParam("q", it) }
        // Enum filters such as sort, sex and status go out as their integer value through
        // putIntParam.
        sort?.let { request.putIntParam("sort", it.value) }
        count?.let { request.putIntParam("count", it) }
        offset?.let { request.putIntParam("offset", it) }
        fields?.let { request.putListParam("fields", it.map { field -> field.value }) }
        cityId?.let { request.putIntParam("city_id", it) }
        countryId?.let { request.putIntParam("country_id", it) }
        schoolId?.let { request.putIntParam("school_id", it) }
        universityId?.let { request.putIntParam("university_id", it) }
        hometown?.let { request.putStringParam("hometown", it) }
        ageFrom?.let { request.putIntParam("age_from", it) }
        ageTo?.let { request.putIntParam("age_to", it) }
        birthDay?.let { request.putIntParam("birth_day", it) }
        birthMonth?.let { request.putIntParam("birth_month", it) }
        birthYear?.let { request.putIntParam("birth_year", it) }
        sex?.let { request.putIntParam("sex", it.value) }
        status?.let { request.putIntParam("status", it.value) }
        companyId?.let { request.putIntParam("company_id", it) }
        groupId?.let { request.putIntParam("group_id", it) }
        politicalId?.let { request.putIntParam("political_id", it) }
        lifeMainId?.let { request.putIntParam("life_main_id", it) }
        peopleMainId?.let { request.putIntParam("people_main_id", it) }
        // Boolean filters use putBoolParam. A false value is still sent, because only a null value
        // is skipped.
        hasPhoto?.let { request.putBoolParam("has_photo", it) }
        online?.let { request.putBoolParam("online", it) }
        relation?.let { request.putIntParam("relation", it) }
        smoking?.let { request.putIntParam("smoking", it) }
        alcohol?.let { request.putIntParam("alcohol", it) }
        religion?.let { request.putIntParam("religion", it) }
        inspiredBy?.let { request.putIntParam("inspired_by", it) }
        interests?.let { request.putStringParam("interests", it) }
        company?.let { request.putStringParam("company", it) }
        movies?.let { request.putStringParam("movies", it) }
        // The sender is added with putUserIdParam, whereas getUsers maps its ids to their values
        // first.
        fromUser?.let { request.putUserIdParam("from_user", it) }
        extraFields?.let { request.putListParam("extra_fields", it) }
        tag?.let { request.putStringParam("tag", it) }
        return request
    }
}
