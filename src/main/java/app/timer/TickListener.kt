package app.timer

/**
 * Told each whole second that passes, with the elapsed and target times in milliseconds.
 */
interface TickListener {
    fun onTick(elapsed: Int, target: Int)
}
