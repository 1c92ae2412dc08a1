package feedback

/**
 * Opens the player's feedback form; the controls' feedback button calls it on a tap.
 */
interface FeedbackController {

    fun openFeedback()
}
