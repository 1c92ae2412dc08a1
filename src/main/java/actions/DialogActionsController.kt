package actions

/**
 * The panel of actions on the selected messages of a chat. While it is shown the chat's message
 * list stays paused, and back hides it first.
 */
class DialogActionsController {
    private var visible = false

    fun show() {
        visible = true
    }

    fun isVisible(): Boolean = visible

    /** Hides the panel; false when it was not shown, so nothing was hidden. */
    fun hide(animate: Boolean): Boolean {
        if (!visible) return false
        visible = false
        return true
    }
}
