/*
 * A settings button whose visibility follows a bound SettingsButtonState, and which owns at most
 * one settings dialog. showDialog closes any open dialog and builds a new one from the player, the
 * child-dismiss flag, the UI event listener and the option list. The dialog's show and dismiss
 * events are reported to an optional DialogLifecycleListener. Configuration changes reaching the
 * button are passed on to the open dialog.
 */
package one.video.controls.view.buttons

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.util.AttributeSet

import androidx.core.view.isVisible

import buttonstate.SettingsButtonState

import dialogs.DialogLifecycleListener
import dialogs.DialogsUiEventListener

import one.video.controls.view.ControlsButtonBase
import one.video.player.OneVideoPlayer

import resources.R

import settings.SettingsDialog
import settings.SettingsOption

import state.StateHolder

/**
 * Settings button defined via [SettingsButtonState].
 **/
public class SettingsButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : ControlsButtonBase(
  context = context,
  attrs = attrs,
  defStyle = defStyle,
  defaultImageRes = R.drawable.settings_24,
  defaultDescriptionRes = R.string.one_player_button_description_settings
) {

  private val stateHolder = StateHolder<SettingsButtonState> { applyState(it) }

  /**
   * This holds the dialog from the most recent showDialog. It is set back to null only when that
   * same instance reports dismissal.
   */
  private var dialog: SettingsDialog? = null
  private var dialogLifecycleListener: DialogLifecycleListener? = null

  public fun getDialogLifecycleListener(): DialogLifecycleListener? = dialogLifecycleListener

  public fun setDialogLifecycleListener(listener: DialogLifecycleListener?) {
    dialogLifecycleListener = listener
  }

  public fun bind(state: SettingsButtonState) {
    stateHolder.bind(state)
  }

  public fun dismissDialogs() {
    dialog?.dismiss()
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Forwarding is needed because the dialog has no view in this hierarchy of its own to receive
    // the callback.
    dialog?.onConfigurationChanged()
  }

  public fun showDialog(
    player: OneVideoPlayer,
    dismissOnChildDismissed: Boolean,
    dialogsUiEventListener: DialogsUiEventListener,
    settingsOptions: List<SettingsOption>
  ) {
    // Closing the old dialog first keeps only one dialog tracked, and it can still be dismissed.
    dialog?.dismiss()
    dialog = SettingsDialog(
      context,
      player,
      dismissOnChildDismissed,
      dialogsUiEventListener,
      settingsOptions,
    ).apply {
      // Function references to this button's methods are used, so the events go to whichever
      // listener is set when they fire, not when the dialog was made.
      setOnShowListener(::dispatchShow)
      setOnDismissListener(::dispatchDismiss)
      show()
    }
  }

  private fun dispatchShow(dialog: DialogInterface) {
    dialogLifecycleListener?.onShow()
  }

  private fun dispatchDismiss(dialog: DialogInterface) {
    // The parameter shadows the field, hence this.dialog. A late dismiss from a replaced dialog
    // fails the identity check and leaves the newer reference in place.
    if (this.dialog === dialog) this.dialog = null
    dialogLifecycleListener?.onDismiss()
  }

  private companion object {

    private fun SettingsButton.applyState(
      state: SettingsButtonState,
    ) {
      isVisible = state.canShowButton
    }
  }
}
