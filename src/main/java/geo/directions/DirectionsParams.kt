package geo.directions

import com.vk.superapp.api.dto.geo.directions.Location
import com.google.gson.annotations.SerializedName as c_2

/**
 * The generated equals compares the locations array by reference, not by content. The array may
 * also contain null entries.
 */
public data class DirectionsParams(@c_2("api_key") private val apiKey: String?, @c_2("locations") private val locations: Array<Location?>?)
