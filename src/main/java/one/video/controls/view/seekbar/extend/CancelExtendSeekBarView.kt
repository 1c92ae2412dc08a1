/*
 * Shows a cancel button that, when clicked, returns playback to the position held by the last
 * bound CancelSeekState. A click first sends a Toggle(true) side effect, then a Seek to that
 * position, and finally an Idle action. With no bound state or a null position, the click does
 * nothing. Each handler is optional and is skipped when missing.
 */
package one.video.controls.view.seekbar.extend

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import controlsres.R
import controlsstate.CancelSeekState
import videoaction.VideoAction
import videoaction.VideoActionHandler
import videosideeffect.SideEffect
import videosideeffect.VideoSideEffectHandler

class CancelExtendSeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var state: CancelSeekState? = null
    var videoActionHandler: VideoActionHandler? = null
    var videoSideEffectHandler: VideoSideEffectHandler? = null

    fun bind(state: CancelSeekState) {
        this.state = state
    }

    init {
        setBackgroundDrawable(AppCompatResources.getDrawable(context, R.drawable.cancel_extend_seek_background))
        setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_cancel_extend_seek))
        setOnClickListener {
            val position = state?.position() ?: return@setOnClickListener

            videoSideEffectHandler?.handle(SideEffect.Toggle(true))
            videoActionHandler?.handle(VideoAction.Seek(position))
            videoActionHandler?.handle(VideoAction.Idle)
        }
    }
}
