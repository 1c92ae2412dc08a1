/*
 * Shows a cast icon whose tint follows a CastState, and opens at most one CastDialog at a time for
 * a player and CastParams. bind recolours the icon. showDialog replaces any open dialog and
 * reports its show and dismiss to dialogLifecycleListener. The held dialog is cleared only by its
 * own dismiss listener.
 */
package one.video.controls.view

import a3.i_2
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import callbacks.DialogLifecycleListener
import castdialog.CastDialog
import castparams.CastParams
import controls.R
import one.video.player.OneVideoPlayer
import state.CastState

class CastButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ControlsButtonBase(context, attrs, defStyleAttr, R.drawable.video_player_player_controls_icon_cast_24) {

    private val activeTint = ContextCompat.getColor(context, R.color.video_player_cast_button_active)
    private val inactiveTint = ContextCompat.getColor(context, palette.R.color.video_player_cast_button_inactive)
    private var castState: CastState? = null
    private var castDialog: CastDialog? = null
    var dialogLifecycleListener: DialogLifecycleListener? = null

    fun bind(state: CastState) {
        // Equal states are skipped, so binding the same state twice does not apply the tint again.
        if (castState == state) return
        castState = state
        i_2.c(this, ColorStateList.valueOf(if (state.isActive()) activeTint else inactiveTint))
    }

    fun dismissDialogs() {
        castDialog?.dismiss()
    }

    fun showDialog(castData: CastParams, player: OneVideoPlayer) {
        // Closing the previous dialog first keeps a single dialog open. When its dismiss listener
        // runs, it finds the newer dialog in the field and leaves it there.
        castDialog?.dismiss()
        castDialog = CastDialog(
            context,
            player,
            castData,
        ).also {
            it.setOnShowListener {
                dialogLifecycleListener?.onShow()
            }
            it.setOnDismissListener {
                if (castDialog === it) castDialog = null
                dialogLifecycleListener?.onDismiss()
            }
            it.show()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The open dialog, if any, redoes its layout for the new configuration.
        castDialog?.updateLayout()
    }
}
