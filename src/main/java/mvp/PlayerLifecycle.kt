package mvp

/**
 * Lifecycle calls of a presenter that follows a player: started with it, paused and released with it.
 */
interface PlayerLifecycle {

    fun start()

    fun pause()

    fun release()
}
