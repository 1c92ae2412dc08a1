package ui.callbacks

/** Generic cancel callback. */
interface CancelListener {
    /**
     * Called on cancellation and carries no data about the cause.
     */
    fun onCancel()
}
