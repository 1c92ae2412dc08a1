package one.video.controls.view

import android.content.Context
import android.util.AttributeSet
import controls.R
import pip.PipController

/**
 * Shows the picture-in-picture icon and label, but a tap never triggers any action.
 */
class PipButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ControlsButtonBase(context, attrs, defStyleAttr, R.drawable.video_player_player_controls_icon_pip_24, R.string.video_player_pip_button) {

    // The controller is not kept: it always reads as null and assignments are ignored.
    var pipController: PipController?
        get() = null
        set(value) {}

    init {
        setOnClickListener {
            // No action: there is no controller to forward the click to.
        }
    }
}
