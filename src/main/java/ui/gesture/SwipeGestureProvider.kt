package ui.gesture

/**
 * Being a fun interface, a lambda returning the gesture list can implement it.
 */
fun interface SwipeGestureProvider {
    fun getGestures(): List<PlayerSwipeGesture>
}
