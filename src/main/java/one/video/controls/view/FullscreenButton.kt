/*
 * Button that toggles fullscreen through a FullscreenController and keeps its icon and description
 * in step with that controller. Assigning a controller moves the listener onto it and syncs the
 * icon at once. A click runs the caller's listener, then the toggle.
 */
package one.video.controls.view

import android.content.Context
import android.util.AttributeSet
import controls.R
import fullscreen.FullscreenController

class FullscreenButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ControlsButtonBase(
    context,
    attrs,
    defStyleAttr,
    R.drawable.video_player_player_controls_icon_fullscreen_24,
    R.string.video_player_fullscreen_button,
) {

    var fullscreenController: FullscreenController? = null
        set(value) {
            // The old controller is detached first, so only the current one can change the icon.
            // Assigning null only detaches.
            field?.removeListener(fullscreenListener)
            value?.also {
                it.addListener(fullscreenListener)
                updateIcon(it.isFullscreen())
            }
            field = value
        }
    private val fullscreenListener = FullscreenController.Listener { updateIcon(it) }

    fun updateIcon(isFullscreen: Boolean) {
        // The icon shows the action a click will take: exit while in fullscreen, enter otherwise.
        if (isFullscreen) {
            contentDescription = context.getString(R.string.video_player_fullscreen_exit_button)
            setImageResource(R.drawable.video_player_player_controls_icon_fullscreen_exit_24)
        } else {
            contentDescription = context.getString(R.string.video_player_fullscreen_button)
            setImageResource(R.drawable.video_player_player_controls_icon_fullscreen_24)
        }
    }

    private var clickListener: OnClickListener? = null

    init {
        super.setOnClickListener {
            clickListener?.onClick(it)
            fullscreenController?.toggleFullscreen()
        }
    }

    /**
     * Only the caller's listener is stored, so the internal toggle listener stays installed.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
    }
}
