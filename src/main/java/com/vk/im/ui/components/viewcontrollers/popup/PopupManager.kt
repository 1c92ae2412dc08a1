/*
 * Replaces any open popup by calling dismissAll before it shows an alert dialog or bottom sheet
 * built from a PopupConfig. It stores the new popup in a field so that a later dismissAll can
 * close it. PopupHandler creates its Handler when this class is constructed, so construct this
 * class on a thread with a Looper.
 */
package com.vk.im.ui.components.viewcontrollers.popup

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.vk.core.dialogs.actionspopup.ActionsPopup
import com.vk.core.ui.bottomsheet.BottomSheetDialog
import android.app.Dialog as CustomDialog

/**
 * Хелпер для показа различных всплывающих окон (низ экрана, всплывающие меню и тп).
 */
internal class PopupManager(val context: Context) {

    companion object {

        @Deprecated(
            "Let's make this callback token separate and unique for each token to be able" +
                    "to select only necessary tokens to be cancelled in particular case"
        )
        /**
         * One shared token, so cancelling removes every callback or message posted with it to the
         * PopupHandler's handler.
         */
        val CALLBACK_TOKEN: Any = Any()
    }

    private val popupHandler = PopupHandler()
    private val popupHolder by lazy { DialogHolder(context, popupHandler) }

    /**
     * Each field holds the tracked popup of that kind, or null.
     */
    private var alertDialog: AlertDialog? = null
    private var dialog: CustomDialog? = null
    private var overlayDialog: AlertDialog? = null
    private var actionsPopup: ActionsPopup? = null
    private var bottomSheet: BottomSheetDialog? = null
    private var fallbackDialog: Dialog? = null
    private var extraBottomSheet: BottomSheetDialog? = null

    /**
     * The holder's dialog is closed first, then pending callbacks, then each field. overlayDialog
     * and fallbackDialog are hidden rather than dismissed, and every field is set to null, so a
     * second call does nothing.
     */
    fun dismissAll() {
        popupHolder.close()
        popupHandler.cancelCallbacks(CALLBACK_TOKEN)
        alertDialog?.dismiss()
        alertDialog = null
        dialog?.dismiss()
        dialog = null
        overlayDialog?.hide()
        overlayDialog = null
        bottomSheet?.dismiss()
        bottomSheet = null
        actionsPopup?.dismissPopup()
        actionsPopup = null
        fallbackDialog?.hide()
        fallbackDialog = null
        extraBottomSheet?.dismiss()
        extraBottomSheet = null
    }

    fun show(config: PopupConfigs.PopupConfig,
             onPositiveClick: (() -> Unit)? = null,
             onNegativeClick: (() -> Unit)? = null,
             onDismiss: (() -> Unit)? = null) {
        dismissAll()
        when (config.style) {
            PopupConfigs.PopupStyle.AlertStyle -> showAlertDialog(config, onPositiveClick, onNegativeClick, onDismiss)
            PopupConfigs.PopupStyle.BottomSheetStyle -> showBottomSheet(config, onPositiveClick, onNegativeClick, onDismiss)
            else -> throw IllegalArgumentException()
        }
    }

    private fun showBottomSheet(config: PopupConfigs.PopupConfig,
                                onPositiveClickListener: (() -> Unit)?,
                                onNegativeClickListener: (() -> Unit)?,
                                onDismiss: (() -> Unit)?) {
        // with returns the result of show(), so bottomSheet holds the sheet just displayed.
        bottomSheet = with(BottomSheetDialog
                .BottomSheetBuilder(context)
                .setIcon(config.icon)
                .setTitle(when {
                    // Literal text beats the resource id here, the reverse of the alert path; with
                    // neither set, an empty string is passed.
                    config.title.isNotEmpty() -> config.title
                    config.titleRes != 0 -> context.getString(config.titleRes)
                    else -> ""
                })
                .setMessage(when {
                    config.message.isNotEmpty() -> config.message
                    config.messageRes != 0 -> context.getString(config.messageRes)
                    else -> ""
                })) {
            // Id-based buttons are set before text-based ones, so when both are set for a button
            // the text call comes last; a missing click listener becomes an empty lambda.
            if (config.positiveRes != 0) this.setPositiveButton(config.positiveRes, onPositiveClickListener ?: {})
            if (config.negativeRes != 0) this.setNegativeButton(config.negativeRes, onNegativeClickListener ?: {})
            if (config.positiveText.isNotEmpty()) this.setPositiveButton(config.positiveText) { onPositiveClickListener?.invoke() }
            if (config.negativeText.isNotEmpty()) this.setNegativeButton(config.negativeText) { onNegativeClickListener?.invoke() }
            this.onDismiss(onDismiss ?: {})
            this.show()
        }
    }

    private fun showAlertDialog(config: PopupConfigs.PopupConfig,
                                onPositiveClick: (() -> Unit)?,
                                onNegativeClick: (() -> Unit)?,
                                onDismiss: (() -> Unit)?) {
        // cancelListener clears alertDialog on cancel, but dismissListener only reaches the
        // caller, so a dialog closed by a button stays referenced until the next dismissAll.
        alertDialog = PopupDialogs.buildAlertDialog(context,
                titleRes = config.titleRes, title = config.title, messageRes = config.messageRes,
                message = config.message, positiveRes = config.positiveRes, positiveText = config.positiveText,
                negativeRes = config.negativeRes, negativeText = config.negativeText, positiveListener = onPositiveClick,
                negativeListener = onNegativeClick, dismissListener = onDismiss,
                cancelListener = { alertDialog = null }).show()
    }
}
