package one.video.pip

/**
 * What [PipManager] tells its activity: pip was entered, left, or could not be entered.
 */
interface PipListener {

    fun onPipEntered()

    fun onPipLeft()

    fun onPipError(e: IllegalStateException)
}
