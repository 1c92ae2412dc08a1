package cache

/**
 * Video cache settings of the clips video player.
 */
interface VideoCache {

    /** Off unless a setting turns it on. */
    fun isEnabled(): Boolean = false
}
