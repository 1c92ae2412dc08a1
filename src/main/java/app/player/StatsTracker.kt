package app.player

/**
 * Says whether the player pool serves every non-isolated request from its one shared player slot.
 * Off by default.
 */
class StatsTracker {
    var isEnabled: Boolean = false
}
