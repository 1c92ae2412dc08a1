package com.vk.core.dialogs.alert.base

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * The base of the app's alert dialogs: their builder is AppCompat's, in the given theme, and also
 * takes the listener told when the dialog shows.
 */
open class BaseAlertDialog {
    open class Builder(context: Context, themeRes: Int) : AlertDialog.Builder(context, themeRes) {

        private var onShowListener: DialogInterface.OnShowListener? = null

        open fun setOnShowListener(listener: DialogInterface.OnShowListener?): Builder = apply {
            onShowListener = listener
        }

        override fun create(): AlertDialog = super.create().also { dialog ->
            onShowListener?.let(dialog::setOnShowListener)
        }
    }
}
