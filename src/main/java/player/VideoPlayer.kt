package player

/**
 * Player of the clips video bridge.
 */
interface VideoPlayer {

    fun title(): String
}
