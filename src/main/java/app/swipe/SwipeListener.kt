package app.swipe

/**
 * Handed to a [SwipeDetector] along with its pager.
 */
interface SwipeListener
