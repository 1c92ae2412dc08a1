/*
 * Play/pause image button whose look follows a PlayPauseButtonViewState. bind routes the state
 * through a StateHolder to render, which toggles visibility and picks the play or pause drawable.
 * Before any state arrives, it shows the play drawable on the play-pause background.
 */
package one.video.controls.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isInvisible
import holder.StateHolder
import one.video.controls.view.state.PlayPauseButtonViewState
import resources.Drawables

/**
 * Use states to show or hide View.
 */
class PlayPauseButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val stateHolder = StateHolder(::render)

    init {
        setBackgroundResource(Drawables.playPauseBackground)
        setImageResource(Drawables.play)
    }

    fun bind(state: PlayPauseButtonViewState) = stateHolder.update(state)

    private fun render(state: PlayPauseButtonViewState) {
        // isInvisible keeps the button's layout space while hidden, so neighbours do not shift.
        // The icon is only swapped for visible states, so a hidden button keeps its last icon.
        isInvisible = !state.isVisible
        if (state.isVisible) {
            setImageResource(
                when (state.imageType) {
                    PlayPauseButtonViewState.ImageType.PLAY -> Drawables.play
                    PlayPauseButtonViewState.ImageType.PAUSE -> Drawables.pause
                }
            )
        }
    }

}
