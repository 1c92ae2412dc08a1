/*
 * Provides a CitiesApi whose single method forwards every argument by name to
 * CitiesApiHelper.createCitiesRequest.
 */
package cities

import com.vk.api.generated.database.dto.DatabaseGetCitiesResponseDto
import com.vk.common.api.generated.ApiCall

internal object CitiesApiFactory {

    fun createCitiesApi(): CitiesApi {
        return object : CitiesApi {
            /**
             * Overrides cannot redeclare defaults, so callers still get CitiesApi's null defaults.
             * Each call builds a new request.
             */
            override fun databaseGetCities(
                country_id: Int?,
                region_id: Int?,
                q: String?,
                needAll: Boolean?,
                includeMemberCities: Boolean?,
                offset: Int?,
                count: Int?
            ): ApiCall<DatabaseGetCitiesResponseDto> {
                return CitiesApiHelper.createCitiesRequest(
                    api = this,
                    country_id = country_id,
                    region_id = region_id,
                    q = q,
                    needAll = needAll,
                    includeMemberCities = includeMemberCities,
                    offset = offset,
                    count = count
                )
            }
        }
    }
}
