/*
 * On a View click, shows an alert built from a video restriction's title and message, with two
 * buttons. The positive button carries the restriction's button title and invokes the Restriction
 * state's callback. The negative button is cancel, with no listener attached.
 */
package com.vk.dratavan.ui

import android.content.DialogInterface
import android.view.View
import app.alert.AlertDialogBuilder
import app.theme2.ThemeContextHelper
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.ViewUtils
import com.vk.dto.common.restrictions.VideoRestriction
import coreui.StringResourceIds

class RestrictionDialogHandler(
    private val restriction: VideoRestriction,
    private val state: VideoOverlayView.State.Restriction
) : (View) -> Unit {
    override fun invoke(it: View) {
        showDialog(it)
    }

    companion object {
        @JvmStatic
        private fun onDialogButtonClick(state: VideoOverlayView.State.Restriction,
                                        dialog: DialogInterface,
                                        which: Int) {
            // The dialog and which arguments are unused; the callback is nullable, so when it is
            // null the positive button runs nothing here.
            state.callback?.invoke()
        }
    }

    private fun showDialog(view: View) {
        val activity = ViewUtils.getActivity(view)
        val button = restriction.button
        // The click does nothing when no activity can be found for the view or the restriction has
        // no button.
        if (activity != null && button != null) {
            // In dark theme the activity is wrapped by ThemeContextHelper.withTheme, and the
            // dialog is built from that context.
            val context = if (ThemeUtils.isDarkTheme()) ThemeContextHelper.withTheme(activity) else activity
            AlertDialogBuilder.createWithStyle(context)
                .setTitle(restriction.title)
                .setMessage(restriction.message)
                .setPositiveButton(
                    button.title,
                    { dialog, which -> onDialogButtonClick(state, dialog, which) })
                .setNegativeButton(StringResourceIds.cancel, null)
                .show()
        }
    }
}
