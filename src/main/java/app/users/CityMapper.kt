/*
 * Converts a city list response into WebCity objects, one per item in the same order, with a
 * missing area or region turned into an empty string.
 */
package app.users

import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.database.dto.DatabaseGetCitiesResponseDto
import com.vk.superapp.api.dto.identity.WebCity

class CityMapper {
    
    fun mapCities(dto: DatabaseGetCitiesResponseDto): List<WebCity> {
        return dto.items.map { city ->
            WebCity(
                city.id,
                city.title,
                city.area ?: "",
                city.region ?: "",
                city.important == BaseBoolIntDto.YES,
            )
        }
    }
}
