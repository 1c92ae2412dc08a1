package location

/**
 * A request for location updates from one platform provider; the updates end after numUpdates
 * fixes.
 */
data class LocationRequest(
    val provider: String,
    val numUpdates: Long,
)
