package viewstate

/** What a time view shows: position and duration in whole seconds, or nothing when not visible. */
data class TimeViewState(
    val isVisible: Boolean,
    val position: Int,
    val duration: Int,
) {
    companion object {
        /** Visible, at 0 of 0. */
        fun empty() = TimeViewState(isVisible = true, position = 0, duration = 0)
    }
}
