/*
 * Shows error screens with the core dialog widgets. An alert becomes a titled dialog with a
 * message and a single OK button that does nothing beyond closing it. A bottom sheet becomes a
 * full-screen sheet that cannot be dragged or cancelled and hosts a DialogView, and only the sheet
 * receives dismissListener.
 */
package com.vk.auth.commonerror.delegate

import android.content.Context
import android.content.DialogInterface
import com.vk.core.dialogs.alert.base.BaseAlertDialog
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.ui.bottomsheet.internal.BottomSheetLayout
import errorres.Strings
import errorscreen.ErrorScreen
import app.dialog.presenter.DialogView
import app.ui.theme.ThemedItemGuard

/**
 * The default dismiss listener is an empty lambda, so the sheet gets a listener that does nothing
 * unless the caller supplies one.
 */
class DefaultCommonErrorDelegate(
    context: Context,
    dismissListener: DialogInterface.OnDismissListener? = DialogInterface.OnDismissListener {}
) : CommonErrorDelegate(context, dismissListener) {

    override fun showAlert(data: ErrorScreen.Alert) {
        val dialogBuilder = BaseAlertDialog.Builder(context)
            .setTitle(data.title)
            .message(data.message)
            .setPositiveButton(Strings.ok) { _, _ ->}
        dialogBuilder.showDialog()
    }

    override fun showBottomSheet(data: ErrorScreen.BottomSheet) {
        // dialog is declared before the content view so that the view's close callback can capture
        // it; it stays null until show returns, so a callback fired before then dismisses nothing.
        var dialog: BottomSheet? = null
        val dialogContentView = DialogView(context, data) {
            dialog?.dismissAllowingStateLoss()
        }

        dialog = ThemedItemGuard.requireThemedItem(BottomSheet.BottomSheetItem(context))
            .setSheetLayout(BottomSheetLayout())
            .setFullScreen(true)
            .setDraggable(false)
            .setOnDismissListener(dismissListener)
            .setCancelable(false)
            .setCustomView(dialogContentView, true)
            .show("FullscreenErrorView")
    }
}
