/*
 * Hooks a dialog builder calls: onCreated after the dialog is built, and wrap methods that turn a
 * possibly null listener into the one actually installed.
 */
package app.dialog

import android.content.DialogInterface

interface DialogListeners {
    fun onCreated()

    fun wrapPositiveListener(listener: DialogInterface.OnClickListener?): DialogInterface.OnClickListener?

    fun wrapNegativeListener(listener: DialogInterface.OnClickListener?): DialogInterface.OnClickListener?

    fun wrapDismissListener(listener: DialogInterface.OnDismissListener?): DialogInterface.OnDismissListener?

    fun wrapShowListener(listener: DialogInterface.OnShowListener?): DialogInterface.OnShowListener?
}
