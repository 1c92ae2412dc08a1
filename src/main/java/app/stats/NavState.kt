package app.stats

/**
 * Where the stat events stand: the last event sent and the last screen transition. Each new event
 * takes the id after the last one and refers back to both.
 */
class NavState {

    data class NavStateData(val id: Int, val timestamp: String)

    private var last: NavStateData? = null
    private var lastNav: NavStateData? = null

    /** The referrer a screen transition carries; null when none is known. */
    var referrer: String? = null

    fun setLastState(state: NavStateData?) {
        last = state
    }

    fun setLastNavState(state: NavStateData?) {
        lastNav = state
    }

    /** The id of the next event: one after the last event's, 1 for the first. */
    val sessionId: Int
        get() = (last?.id ?: 0) + 1

    /** The id of the last event, 0 before any. */
    val fromScreen: Int
        get() = last?.id ?: 0

    /** The id of the last screen transition, 0 before any. */
    val fromRef: Int
        get() = lastNav?.id ?: 0

    /**
     * Records a sent event; a screen transition (isPush) also becomes the last transition.
     */
    fun push(data: NavStateData, isPush: Boolean = false) {
        last = data
        if (isPush) {
            lastNav = data
        }
    }
}
