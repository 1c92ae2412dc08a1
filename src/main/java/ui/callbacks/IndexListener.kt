package ui.callbacks

/** Callback receiving an index. */
interface IndexListener {
    /**
     * Receives the chosen position; its valid range is defined by the caller.
     */
    fun onIndexSelected(index: Int)
}
