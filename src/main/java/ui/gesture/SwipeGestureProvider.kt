package ui.gesture

/**
 * Gives the gesture list; implementers read it as the gestures property.
 */
interface SwipeGestureProvider {
    val gestures: List<PlayerSwipeGesture>
}
