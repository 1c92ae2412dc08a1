/*
 * Button that forwards each click to an optional FeedbackController to open feedback.
 */
package one.video.controls.view

import android.content.Context
import android.util.AttributeSet
import controls.R
import feedback.FeedbackController

class FeedbackButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ControlsButtonBase(context, attrs, defStyleAttr, R.drawable.video_player_player_controls_icon_feedback_24, R.string.video_player_feedback_button) {
    var feedbackController: FeedbackController? = null

    init {
        // The controller is read at click time, so it can be assigned after construction. While it
        // is null, a click does nothing.
        setOnClickListener {
            feedbackController?.openFeedback()
        }
    }
}
