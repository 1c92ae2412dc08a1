/*
 * Shows a confirmation bottom sheet and reports the user's choice to the callback in params. The
 * title, icon and button labels also come from params. params should be set before the dialog is
 * created, since onCreateDialog reads it once to fill the views. If params is null, the layout's
 * own texts stay and the buttons only dismiss or show progress. The negative button dismisses the
 * sheet, while the positive button starts progress and disables cancel without dismissing.
 */
package com.vk.superapp.browser.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import browserres.R
import com.vk.core.extensions.ViewExtensions
import com.vk.core.ui.bottomsheet.BottomSheetDialog
import com.vk.core.view.ProgressButton
import com.vk.extensions.ViewFinderExtensions.findClickableView
import tracking.SheetTracker

class ConfirmBottomSheetDialog : BottomSheetDialog() {

    /**
     * Texts and icon are read only at creation, but each click and cancel reads the callback
     * again, so replacing params later changes which callback runs.
     */
    var params: ConfirmParams? = null

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancel reaches the callback only here, separately from the negative button, so callers
        // can tell a dismissal from an explicit refusal.
        params?.let {
            it.callback?.onCancel()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        SheetTracker(this)
        val bottomSheetView = LayoutInflater.from(context).inflate(R.layout.confirm_bottom_sheet, null, false)
        // The !! makes dialog creation throw if the inflated layout lacks any of these four views.
        val title = bottomSheetView.findClickableView<TextView>(R.id.confirm_title)!!
        val imageView = bottomSheetView.findClickableView<AppCompatImageView>(R.id.confirm_icon)!!
        params?.let {
            it.icon?.let { drawable ->
                imageView.setImageDrawable(drawable)
            }
        }
        val cancelButton = bottomSheetView.findClickableView<Button>(R.id.confirm_negative_button)!!
        val confirmButton = bottomSheetView.findClickableView<ProgressButton>(R.id.confirm_positive_button)!!
        params?.title?.let {
            title.text = it
        }
        params?.negativeButtonText?.let {
            cancelButton.text = it
        }
        ViewExtensions.setOnClick(cancelButton) {
            params?.callback?.onNegative()

            dismiss()
        }

        params?.positiveButtonText?.let {
            confirmButton.text = it
        }
        ViewExtensions.setOnClick(confirmButton) {
            params?.callback?.onPositive()

            // Nothing here dismisses the sheet, so the progress state lasts until other code
            // closes it.
            confirmButton.showProgress(true)
            cancelButton.isEnabled = false
        }
        setContentView(bottomSheetView)
        return super.onCreateDialog(savedInstanceState)
    }

    data class ConfirmParams(
        val title: String,
        val icon: Drawable?,
        val positiveButtonText: String,
        val negativeButtonText: String,
        val callback: DialogCallback
    ) {
        override fun toString(): String {
            return "Params(title=$title, iconRes=$icon, positiveButtonText=$positiveButtonText, negativeButtonText=$negativeButtonText, callback=$callback)"
        }
    }

    interface DialogCallback {
        fun onPositive()
        fun onNegative()
        fun onCancel()
    }
}
