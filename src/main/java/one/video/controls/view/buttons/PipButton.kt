/*
 * The button is shown or hidden according to the bound state. Its icon and content description
 * stay at the constructor defaults for its whole life.
 */
package one.video.controls.view.buttons

import android.content.Context
import android.util.AttributeSet

import androidx.core.view.isVisible

import buttonstate.PipButtonState

import one.video.controls.view.ControlsButtonBase

import resources.R

import state.StateHolder

/**
 * Picture-in-picture button defined via [PipButtonState].
 **/
public class PipButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : ControlsButtonBase(
  context = context,
  attrs = attrs,
  defStyle = defStyle,
  defaultImageRes = R.drawable.ic_pip_24,
  defaultDescriptionRes = R.string.one_player_button_description_pip
) {

  /**
   * bind passes states to this holder, whose callback is applyState.
   */
  private val stateHolder = StateHolder<PipButtonState> { applyState(it) }

  public fun bind(state: PipButtonState) {
    stateHolder.bind(state)
  }

  private companion object {

    private fun PipButton.applyState(
      state: PipButtonState,
    ) {
      // Visibility is the only property this state controls.
      isVisible = state.canShowButton
    }
  }
}
