/*
 * Required reachability request payload: a nullable API key plus lists of locations and contours
 * with untyped elements.
 */
package app.reachability

import com.google.gson.annotations.SerializedName

data class ReachabilityMatrixParams(
    @SerializedName("api_key") private var apiKey: String?,
    @SerializedName("locations") private var locations: List<Any>,
    @SerializedName("contours") private var contours: List<Any>,
)
