/*
 * Declares an empty interface with no members, so implementing it only tags a type.
 */
package app.marker

interface Marker
