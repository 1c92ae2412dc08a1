package com.vk.core.dialogs.alert.base

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** The kit's alert dialogs, built as AppCompat alert dialogs in the given (themed) context. */
object VkBaseAlertDialog {
    open class AlertDialogBuilder(context: Context) : AlertDialog.Builder(context)
}
