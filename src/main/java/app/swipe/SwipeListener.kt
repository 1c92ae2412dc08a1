package app.swipe

/**
 * Handed to a [SwipeDetector] along with its pager.
 */
interface SwipeListener {
    /** [direction] is 2 for a rightward swipe, 1 for a leftward one. */
    fun onSwipe(direction: Int)
}
