package app.map.lifecycle

/**
 * Marker interface for map events.
 */
interface MapEventMarker
