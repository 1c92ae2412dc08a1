/*
 * A cast toggle button whose visibility and on/off icon follow a bound CastButtonState, and which
 * owns at most one cast dialog at a time. Calling showDialog closes any open dialog and opens a
 * new one. Its show and dismiss events are passed to an optional DialogLifecycleListener, and
 * configuration changes on the button are passed on to the open dialog. Callers are expected to
 * call dismissDialogs when the controls go away, so the dialog does not outlive the button.
 */
package one.video.controls.view.buttons

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.util.AttributeSet

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat

import buttonstate.CastButtonState

import cast.CastController

import castdialog.CastDialog

import dialogs.DialogLifecycleListener

import one.video.controls.view.ControlsButtonBase
import one.video.player.OneVideoPlayer

import resources.R

import state.StateHolder

import theme.ThemeColors

public class CastButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : ControlsButtonBase(
  context = context,
  attrs = attrs,
  defStyle = defStyle,
  defaultImageRes = R.drawable.cast_off_24,
) {

  private val offImageRes: Int = R.drawable.cast_off_24
  private val onImageRes: Int = R.drawable.cast_on_24

  /**
   * The holder is built with applyState as its callback, so the view is updated only when the
   * holder calls back, never directly by bind.
   */
  private val stateHolder = StateHolder<CastButtonState> { applyState(it) }

  /**
   * This is the dialog opened by the last showDialog call. It is cleared in dispatchDismiss once
   * that same dialog reports dismissal.
   */
  private var dialog: CastDialog? = null
  private var dialogLifecycleListener: DialogLifecycleListener? = null

  init {
    // A tint list on the image view also applies to drawables set later, so both the on and off
    // icons show in the theme's primary color.
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, ThemeColors.oneColorPrimary)))
  }

  public fun getDialogLifecycleListener(): DialogLifecycleListener? = dialogLifecycleListener

  public fun setDialogLifecycleListener(listener: DialogLifecycleListener?) {
    dialogLifecycleListener = listener
  }

  public fun bind(state: CastButtonState) {
    stateHolder.bind(state)
  }

  public fun dismissDialogs() {
    dialog?.dismiss()
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    dialog?.onConfigurationChanged()
  }

  public fun showDialog(controller: CastController, player: OneVideoPlayer) {
    // The previous dialog is closed before the field is overwritten. Without this, it would stay
    // on screen with no reference left to close it.
    dialog?.dismiss()
    dialog = CastDialog(
      context,
      player,
      controller,
    ).apply {
      setOnShowListener(::dispatchShow)
      setOnDismissListener(::dispatchDismiss)
      show()
    }
  }

  private fun dispatchShow(di: DialogInterface) {
    dialogLifecycleListener?.onShow()
  }

  private fun dispatchDismiss(di: DialogInterface) {
    // The identity check matters when an old dialog's dismiss callback arrives after the field
    // already points to a newer one. Without it, the new dialog's reference would be cleared while
    // that dialog is still showing.
    if (dialog === di) dialog = null
    dialogLifecycleListener?.onDismiss()
  }

  private companion object {

    private fun CastButton.applyState(
      state: CastButtonState,
    ) {
      isVisible = state.canShowButton
      // When the button is hidden, the icon is left as it was. For example, canShowButton = true
      // with isCastingToSomeDevice = true shows cast_on_24, and false shows cast_off_24.
      if (state.canShowButton) {
        setImageResource(
          if (state.isCastingToSomeDevice) {
            onImageRes
          } else {
            offImageRes
          }
        )
      }
    }
  }
}
