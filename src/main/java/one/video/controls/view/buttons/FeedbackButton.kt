/*
 * A feedback button whose only state-driven property is visibility. Its icon and content
 * description are fixed by the base-class defaults.
 */
package one.video.controls.view.buttons

import android.content.Context
import android.util.AttributeSet

import androidx.core.view.isVisible

import buttonstate.FeedbackButtonState

import one.video.controls.view.ControlsButtonBase

import resources.R

import state.StateHolder

public class FeedbackButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : ControlsButtonBase(
  context = context,
  attrs = attrs,
  defStyle = defStyle,
  defaultImageRes = R.drawable.feedback_24,
  defaultDescriptionRes = R.string.one_player_button_description_feedback
) {

  /**
   * Each bind forwards the state to this holder, which refreshes the view through applyState.
   */
  private val stateHolder = StateHolder<FeedbackButtonState> { applyState(it) }

  public fun bind(state: FeedbackButtonState) {
    stateHolder.bind(state)
  }

  private companion object {

    private fun FeedbackButton.applyState(state: FeedbackButtonState) {
      // Visibility is the only property changed here. The icon and description never change after
      // construction.
      isVisible = state.canShowButton
    }
  }
}
