/*
 * Builds a ProgressDialog on the given Handler and shows, wires or dismisses it through posts on
 * that same handler. The dialog is created in an init post, so it stays null until that post runs
 * and again after dismissal. Show, listener and dismiss posts queue behind the creation post in
 * order.
 */
package com.vk.core.extensions

import android.app.Activity
import android.app.ProgressDialog
import android.os.Handler
import android.os.Looper
import com.vk.log.L
import io.reactivex.rxjava3.disposables.Disposable

class ProgressDialogHelper(activity: Activity, private val handler: Handler, messageRes: Int, cancelable: Boolean, canceledOnTouchOutside: Boolean) {

    private var dialog: ProgressDialog? = null

    init {
        handler.post {
            val newDialog = ProgressDialog(activity)
            newDialog.setMessage(activity.resources.getString(messageRes))
            newDialog.setCancelable(cancelable)
            newDialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog = newDialog
        }
    }

    fun cancelAndDismiss() {
        try {
            // Drops every pending post on this handler, such as a delayed show, so the dialog
            // cannot reappear after being dismissed.
            handler.removeCallbacksAndMessages(null)
            handler.post {
                try {
                    dialog?.dismiss()
                } catch (ignored: Exception) {
                    // ignored
                }
                dialog = null
            }
        } catch (ignored: Throwable) {
            // ignored
        }
    }

    fun setCancelListener(cancelListener: Disposable) {
        // Attaches directly only on the main thread once the dialog exists; otherwise the attach
        // is queued so it runs after the creation post.
        if (Looper.myLooper() == Looper.getMainLooper() && dialog != null) {
            attachCancelListener(cancelListener)
        } else {
            handler.post { attachCancelListener(cancelListener) }
        }
    }

    fun attachCancelListener(cancelListener: Disposable) {
        dialog?.setOnCancelListener { cancelListener.dispose() }
    }

    fun showDialog() {
        val dialog = this.dialog ?: return
        val activity = dialog.context?.getActivity()
        // Skips showing when the dialog's context resolves to no activity or to one that is
        // finishing or destroyed; any RuntimeException from show goes to L.logException.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            try {
                this.dialog?.show()
            } catch (ex: RuntimeException) {
                L.logException(ex)
            }
        }
    }

    fun showDelayed(delay: Long) {
        try {
            if (delay > 0)
                handler.postDelayed({ showDialog() }, delay)
            else
                handler.post { showDialog() }
        } catch (ignored: Throwable) {
            // ignored
        }
    }
}
