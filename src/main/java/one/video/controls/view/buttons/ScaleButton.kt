/*
 * A button showing the current video scale mode: its visibility, icon and content description all
 * come from a bound ScaleButtonState. The view only displays the mode. Nothing here changes the
 * scale type itself.
 */
package one.video.controls.view.buttons

import android.content.Context
import android.util.AttributeSet

import androidx.core.view.isVisible

import buttonstate.ScaleButtonState

import one.video.controls.view.ControlsButtonBase
import one.video.transform.TransformController

import resources.R

import state.StateHolder

/**
 * Scale mode button defined via [ScaleButtonState].
 *
 * @see [TransformController.ScaleType]
 * */
public class ScaleButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : ControlsButtonBase(
  context = context,
  attrs = attrs,
  defStyle = defStyle,
  defaultImageRes = R.drawable.ic_scale_fit_24,
  defaultDescriptionRes = R.string.one_player_button_description_scale_fit
) {

  /**
   * The context is passed into applyState so it can look up the description string that matches
   * each scale type.
   */
  private val stateHolder = StateHolder<ScaleButtonState> { applyState(context, it) }

  public fun bind(state: ScaleButtonState) {
    stateHolder.bind(state)
  }

  private companion object {

    private fun ScaleButton.applyState(context: Context, state: ScaleButtonState) {
      isVisible = state.canShowButton
      // The early return skips updating the icon and description while the button is hidden, so it
      // keeps the last ones it showed.
      if (!state.canShowButton) return

      when (state.scaleType) {
        // CROP uses the "fill" description with the crop icon, while FIT uses the "fit"
        // description and icon. The FIT pair matches the constructor defaults.
        TransformController.ScaleType.CROP -> {
          contentDescription = context.getString(R.string.one_player_button_description_scale_fill)
          setImageResource(R.drawable.ic_scale_crop_24)
        }
        TransformController.ScaleType.FIT -> {
          contentDescription = context.getString(R.string.one_player_button_description_scale_fit)
          setImageResource(R.drawable.ic_scale_fit_24)
        }
      }
    }
  }
}
