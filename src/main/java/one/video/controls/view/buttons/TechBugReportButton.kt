/*
 * A button for tech bug reports whose only state-driven property is visibility. It sets no content
 * description, and its icon stays at the constructor default.
 */
package one.video.controls.view.buttons

import android.content.Context
import android.util.AttributeSet

import androidx.core.view.isVisible

import buttonstate.TechBugReportButtonState

import one.video.controls.view.ControlsButtonBase

import resources.R

import state.StateHolder

/**
 * Tech bug report button.
 **/
public class TechBugReportButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : ControlsButtonBase(
  context = context,
  attrs = attrs,
  defStyle = defStyle,
  defaultImageRes = R.drawable.ic_tech_bug_report_24
) {

  /**
   * The holder runs applyState as its callback for the states given to bind.
   */
  private val stateHolder = StateHolder<TechBugReportButtonState> { applyState(it) }

  public fun bind(state: TechBugReportButtonState) {
    stateHolder.bind(state)
  }

  private companion object {

    private fun TechBugReportButton.applyState(
      state: TechBugReportButtonState,
    ) {
      // Nothing but visibility depends on the state. The icon set by the base class never changes
      // here.
      isVisible = state.canShowButton
    }
  }
}
