package app.stats

/**
 * What a handler made of one event: the JSON to send (empty when there is nothing to send) and the
 * target it goes to.
 */
data class StatResult(val json: String, val entry: NavEntry)
