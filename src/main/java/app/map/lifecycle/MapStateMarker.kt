package app.map.lifecycle

/**
 * Marker interface for map state.
 */
interface MapStateMarker
