/*
 * Sealed base type with no members, extended here by GeoCodingResponse.
 */
package geocoding

sealed class GeoCodingObject
