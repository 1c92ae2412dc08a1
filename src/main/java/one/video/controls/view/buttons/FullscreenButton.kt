/*
 * A fullscreen toggle button that takes its visibility, icon and content description from a bound
 * FullscreenButtonState. The description always changes together with the icon, so screen readers
 * announce the action the icon shows.
 */
package one.video.controls.view.buttons

import android.content.Context
import android.util.AttributeSet

import androidx.core.view.isVisible

import buttonstate.FullscreenButtonState

import one.video.controls.view.ControlsButtonBase

import resources.R

import state.StateHolder

public class FullscreenButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : ControlsButtonBase(
  context = context,
  attrs = attrs,
  defStyle = defStyle,
  defaultImageRes = R.drawable.ic_fullscreen_24,
  defaultDescriptionRes = R.string.one_player_button_description_fullscreen
) {

  /**
   * The view's context is captured so that applyState can resolve the localized description
   * strings.
   */
  private val stateHolder = StateHolder<FullscreenButtonState> { applyState(context, it) }

  public fun bind(state: FullscreenButtonState) {
    stateHolder.bind(state)
  }

  private companion object {

    private fun FullscreenButton.applyState(context: Context, state: FullscreenButtonState) {
      isVisible = state.canShowButton
      // A hidden button keeps its last icon and description, so they are correct again as soon as
      // it becomes visible.
      if (state.canShowButton) {
        // For example, isInFullscreen = true shows the exit icon with the close-fullscreen
        // description, and false shows the enter icon with the plain fullscreen description.
        if (state.isInFullscreen) {
          contentDescription = context.getString(R.string.one_player_button_description_fullscreen_close)
          setImageResource(R.drawable.ic_fullscreen_exit_24)
        } else {
          contentDescription = context.getString(R.string.one_player_button_description_fullscreen)
          setImageResource(R.drawable.ic_fullscreen_24)
        }
      }
    }
  }
}
