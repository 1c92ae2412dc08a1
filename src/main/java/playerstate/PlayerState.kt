package playerstate

/**
 * State of a player: idle until it plays, closed once it is done.
 */
sealed class PlayerState {
    object Idle : PlayerState()
    object ClosedState : PlayerState()
}
