package app.reachability

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * apiKey may be null; locations and contours are required, with untyped elements.
 */
data class ReachabilityMatrixParams(
    @JsonKey("api_key") private var apiKey: String?,
    @JsonKey("locations") private var locations: List<Any>,
    @JsonKey("contours") private var contours: List<Any>,
)
