/*
 * Carries the user's geo selection for a classifieds event. The name, ids, search id and track
 * code are nullable strings, and latitude and longitude are nullable Floats.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeClassifiedsIsGeoChangedClick(
    @SerializedName("user_geo_name")
    private val userGeoName: String? = null,
    @SerializedName("user_geo_id")
    private val userGeoId: String? = null,
    @SerializedName("user_nearest_city_id")
    private val userNearestCityId: String? = null,
    @SerializedName("search_id")
    private val searchId: String? = null,
    @SerializedName("track_code")
    private val trackCode: String? = null,
    @SerializedName("latitude")
    private val latitude: Float? = null,
    @SerializedName("longitude")
    private val longitude: Float? = null
)
