/*
 * Pairs DirectionsParams with optional DirectionsExtra; the empty companion lets extension
 * functions attach to it.
 */
package geo.directions

import com.vk.superapp.api.dto.geo.directions.DirectionsExtra

public data class DirectionsRequest(
    public val directionParams: DirectionsParams,
    public val directionsExtra: DirectionsExtra?
) {
    public companion object
}
