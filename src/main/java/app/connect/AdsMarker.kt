/*
 * Marker interface with no members; any class may implement it.
 */
package app.connect

interface AdsMarker
