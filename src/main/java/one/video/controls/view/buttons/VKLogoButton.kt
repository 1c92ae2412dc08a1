/*
 * A logo button that is shown or hidden according to a bound LogoButtonState. Its icon is fixed,
 * and it sets no content description.
 */
package one.video.controls.view.buttons

import android.content.Context
import android.util.AttributeSet

import androidx.core.view.isVisible

import buttonstate.LogoButtonState

import one.video.controls.view.ControlsButtonBase

import resources.R

import state.StateHolder

/**
 * Logo button.
 **/
public class VKLogoButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : ControlsButtonBase(
  context = context,
  attrs = attrs,
  defStyle = defStyle,
  defaultImageRes = R.drawable.ic_logo_24
) {

  /**
   * bind forwards each state to this holder, which is wired to applyState.
   */
  private val stateHolder = StateHolder<LogoButtonState> { applyState(it) }

  public fun bind(state: LogoButtonState) {
    stateHolder.bind(state)
  }

  private companion object {

    private fun VKLogoButton.applyState(
      state: LogoButtonState,
    ) {
      // Only visibility follows the state, so the icon stays the one given to the base
      // constructor.
      isVisible = state.canShowButton
    }
  }
}
