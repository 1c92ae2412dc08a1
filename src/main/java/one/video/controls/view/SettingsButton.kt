/*
 * Opens a SettingsDialog for a player, its options and callbacks, and keeps at most one open. It
 * reports the dialog's show and dismiss to dialogLifecycleListener. dismissDialogs and
 * configuration changes act on whichever dialog is held.
 */
package one.video.controls.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import callbacks.DialogLifecycleListener
import callbacks.SettingsCallbacks
import controls.R
import one.video.controls.dialogs.SettingsDialog
import one.video.player.OneVideoPlayer
import settings.SettingsOptions

class SettingsButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ControlsButtonBase(context, attrs, defStyleAttr, R.drawable.video_player_player_controls_icon_settings_24, R.string.video_player_settings_button) {

    private var settingsDialog: SettingsDialog? = null
    var dialogLifecycleListener: DialogLifecycleListener? = null

    fun showDialog(player: OneVideoPlayer, isReportDelayVisible: Boolean, settingsCallbacks: SettingsCallbacks, options: SettingsOptions) {
        settingsDialog?.dismiss()
        settingsDialog = SettingsDialog(
            context,
            player,
            isReportDelayVisible,
            settingsCallbacks,
            options,
        ).also {
            // Listeners are attached before show is called, so the show event reaches
            // dialogLifecycleListener.
            it.setOnShowListener {
                dialogLifecycleListener?.onShow()
            }
            it.setOnDismissListener {
                // The identity check stops an older dialog, closed by a later showDialog, from
                // clearing the newer one from the field.
                if (settingsDialog === it) settingsDialog = null
                dialogLifecycleListener?.onDismiss()
            }
        }.also {
            it.show()
        }
    }

    fun dismissDialogs() {
        settingsDialog?.dismiss()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // updateLayout lets the open dialog adapt to the new configuration.
        settingsDialog?.updateLayout()
    }
}
