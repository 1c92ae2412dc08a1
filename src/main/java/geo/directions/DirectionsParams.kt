/*
 * Gson-serializable api_key and locations for a directions call, both private and nullable.
 */
package geo.directions

import com.vk.superapp.api.dto.geo.directions.Location
import com.google.gson.annotations.SerializedName

public data class DirectionsParams(@SerializedName("api_key") private val apiKey: String?, @SerializedName("locations") private val locations: Array<Location?>?)
