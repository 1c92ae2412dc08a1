package mvp

/**
 * A view bound to a presenter [P] that is paused and released together with the player.
 */
interface PlayerView<P> {

    var presenter: P

    fun pause()

    fun release()
}
