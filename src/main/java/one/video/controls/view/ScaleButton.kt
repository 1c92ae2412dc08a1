/*
 * Button that shows the scale type from a ScaleState and flips a TransformController between FIT
 * and CROP on click. bind changes only the icon and description. The click changes only the
 * controller, so the icon updates once bind is called with the new state.
 */
package one.video.controls.view

import android.content.Context
import android.util.AttributeSet
import controls.R
import one.video.transform.TransformController
import state.ScaleState

class ScaleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ControlsButtonBase(context, attrs, defStyleAttr, R.drawable.video_player_player_controls_icon_scale_fit_24, R.string.video_player_scale_fit_button) {

    var scaleController: TransformController? = null

    fun bind(scaleState: ScaleState) {
        when (scaleState.getScaleType()) {
            TransformController.ScaleType.FIT -> {
                contentDescription = context.getString(R.string.video_player_scale_fit_button)
                setImageResource(R.drawable.video_player_player_controls_icon_scale_fit_24)
            }
            TransformController.ScaleType.CROP -> {
                contentDescription = context.getString(R.string.video_player_scale_crop_button)
                setImageResource(R.drawable.video_player_player_controls_icon_scale_crop_24)
            }
        }
    }

    private var clickListener: OnClickListener? = null

    init {
        // The caller's listener, stored by the override below, runs first. The internal listener
        // set here is never replaced.
        super.setOnClickListener {
            clickListener?.onClick(it)
            scaleController?.also {
                // The new type is the opposite of the controller's current one: FIT becomes CROP
                // and CROP becomes FIT. With no controller, a click only runs the caller's
                // listener.
                when (it.getScaleType()) {
                    TransformController.ScaleType.FIT -> {
                        it.setScaleType(TransformController.ScaleType.CROP, true)
                    }
                    TransformController.ScaleType.CROP -> {
                        it.setScaleType(TransformController.ScaleType.FIT, true)
                    }
                }
            }
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
    }
}
