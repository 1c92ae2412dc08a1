/*
 * Bundles directions parameters and optional extras into one mutable request value.
 */
package app.directions

import com.vk.superapp.api.dto.geo.directions.DirectionsExtra
import geo.directions.DirectionsParams

data class DirectionsRequest(
    var directionParams: DirectionsParams,
    var directionsExtra: DirectionsExtra?
) {
    companion object
}
