package gesture

import ui.gesture.GestureTouchListener

/**
 * The touch listener that a player's gesture controller is handed out as.
 */
typealias GestureController = GestureTouchListener
