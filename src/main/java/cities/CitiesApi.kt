/*
 * Declares the cities lookup and builds it. CitiesApiHelper turns the optional arguments into a
 * "database.getCities" request, and parseCitiesResponse reads its JSON reply.
 */
package cities

import com.vk.api.generated.database.dto.DatabaseGetCitiesResponseDto
import com.vk.common.api.generated.ApiCall
import com.vk.superapp.api.generated.GsonHolder

interface CitiesApi {
    /**
     * Every argument defaults to null, and a null argument is left out of the request.
     */
    fun databaseGetCities(
        country_id: Int? = null,
        region_id: Int? = null,
        q: String? = null,
        needAll: Boolean? = null,
        includeMemberCities: Boolean? = null,
        offset: Int? = null,
        count: Int? = null
    ): ApiCall<DatabaseGetCitiesResponseDto>
}

internal object CitiesApiHelper {

    fun createCitiesRequest(
        api: CitiesApi,
        country_id: Int? = null,
        region_id: Int? = null,
        q: String? = null,
        needAll: Boolean? = null,
        includeMemberCities: Boolean? = null,
        offset: Int? = null,
        count: Int? = null
    ): ApiCall<DatabaseGetCitiesResponseDto> {
        return com.vk.superapp.api.generated.ApiRequest<DatabaseGetCitiesResponseDto>("database.getCities") {
            parseCitiesResponse(it)
        }.apply {
            // Each argument is added only when non-null, under snake_case wire names such as
            // need_all.
            country_id?.let { addInt("country_id", it, 0) }
            region_id?.let { addInt("region_id", it, 0) }
            q?.let { addString("q", it) }
            needAll?.let { addBoolean("need_all", it) }
            includeMemberCities?.let { addBoolean("include_member_cities", it) }
            offset?.let { addInt("offset", it, 0) }
            // count alone passes 1000 to addInt after the 0 that every int argument passes.
            count?.let { addInt("count", it, 0, 1000) }
        }
    }

    /**
     * The generic type is built with TypeToken.getParameterized because a plain class literal
     * cannot carry the type argument. Only the response field of the envelope is returned.
     */
    fun parseCitiesResponse(json: com.google.gson.stream.JsonReader): DatabaseGetCitiesResponseDto {
        return GsonHolder.gson
            .fromJson<com.vk.superapp.api.generated.ApiResponse<DatabaseGetCitiesResponseDto>>(
                json,
                com.google.gson.reflect.TypeToken.getParameterized(
                    com.vk.superapp.api.generated.ApiResponse::class.java,
                    DatabaseGetCitiesResponseDto::class.java
                ).type
            )
            .response
    }
}
