/*
 * Turns resource ids or literal text into an AppCompat alert dialog builder and routes each
 * button, cancel and dismiss event to an optional callback. Nothing is shown here; the caller must
 * call show on the returned builder.
 */
package com.vk.im.ui.components.viewcontrollers.popup

import androidx.appcompat.app.AlertDialog as StyledAlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Класс хелпер для кофигурации алерт диалога
 */
object PopupDialogs {

    /**
     * Хелпер для построения алерт диалога
     */
    fun buildAlertDialog(context: Context,
                         @StringRes titleRes: Int = 0,
                         title: CharSequence = "",
                         @StringRes messageRes: Int = 0,
                         message: CharSequence = "",
                         @StringRes positiveRes: Int = 0,
                         positiveText: CharSequence = "",
                         @StringRes negativeRes: Int = 0,
                         negativeText: CharSequence = "",
                         cancelable: Boolean = true,
                         positiveListener: (() -> Unit)? = null,
                         negativeListener: (() -> Unit)? = null,
                         dismissListener: (() -> Unit)? = null,
                         cancelListener: (() -> Unit)? = null): AlertDialog.Builder {

        // A non-zero resource id wins over the text, so titleRes = R.string.x with title = "Hi"
        // shows the resource string.
        val dialogTitle = if (titleRes != 0) context.getString(titleRes) else title
        val dialogMessage = if (messageRes != 0) context.getString(messageRes) else message
        val dialogPositiveText = if (positiveRes != 0) context.getString(positiveRes) else positiveText
        val dialogNegativeText = if (negativeRes != 0) context.getString(negativeRes) else negativeText

        // The title and both buttons are always set, even to empty text; only an empty message is
        // skipped.
        return StyledAlertDialog.Builder(context)
                .setTitle(dialogTitle)
                .apply { if (dialogMessage.isNotEmpty()) setMessage(dialogMessage) }
                .setCancelable(cancelable)
                .setPositiveButton(dialogPositiveText) { dialog, i -> onPositiveClick(positiveListener, dialog, i) }
                .setNegativeButton(dialogNegativeText) { dialog, i -> onNegativeClick(negativeListener, dialog, i) }
                .setOnCancelListener { onCancel(cancelListener, it) }
                .setOnDismissListener { onDismiss(dismissListener, it) }
    }

    /**
     * Each handler only runs its callback if one is present; a null callback still leaves the
     * AlertDialog default in place, so a button click closes the dialog.
     */
    private fun onPositiveClick(listener: (() -> Unit)?, dialog: DialogInterface, i: Int) {
        listener?.invoke()
    }

    private fun onNegativeClick(listener: (() -> Unit)?, dialog: DialogInterface, i: Int) {
        listener?.invoke()
    }

    /**
     * Android dismisses a dialog after cancelling it, so a cancel reaches both the cancel and the
     * dismiss callbacks.
     */
    private fun onCancel(listener: (() -> Unit)?, dialog: DialogInterface) {
        listener?.invoke()
    }

    private fun onDismiss(listener: (() -> Unit)?, dialog: DialogInterface) {
        listener?.invoke()
    }
}
