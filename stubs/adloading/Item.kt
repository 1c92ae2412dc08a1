package adloading

/**
 * Stand-in for the ad SDK's loaded item (an outside SDK that no registry serves); the "no ad"
 * callback hands one over.
 */
class Item
