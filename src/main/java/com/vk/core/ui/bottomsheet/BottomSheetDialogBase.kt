/*
 * A dialog fragment base that tells a LifecycleListener when it is shown and when it is dismissed.
 * While showing, it registers with ThemeColors a callback that dismisses it while allowing state
 * loss. Both supported show paths do nothing once the fragment manager has saved its state, and
 * the transaction-based show throws. Every dismissal path leads into notifyDismissed, and the
 * dismissing flag makes that run at most once per showing.
 */
package com.vk.core.ui.bottomsheet

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import theme.ThemeColors
import theme.ThemeWatcher

/**
 * Base dialog that reports showing and dismissal to a [LifecycleListener]
 * and dismisses itself when called back through [ThemeColors].
 */
abstract class BottomSheetDialogBase : AppCompatDialogFragment() {

    interface LifecycleListener {
        fun onShown()
        fun onDismissed()
    }

    /**
     * A single instance is kept so that the same object is both registered and unregistered.
     */
    private val dismissRunnable = ThemeWatcher.Listener { dismissAllowingStateLoss() }
    private var dismissing = false

    var listener: LifecycleListener? = null

    // Showing is skipped once the manager has saved its state.
    fun canShow(manager: FragmentManager) = !manager.isStateSaved()

    private fun notifyShown() {
        dismissing = false
        listener?.onShown()
        ThemeColors.register(dismissRunnable)
    }

    fun notifyDismissed() {
        // dismiss also leads to onDismiss, so without this flag the listener would be told twice.
        if (dismissing) return
        dismissing = true

        listener?.onDismissed()
        ThemeColors.unregister(dismissRunnable)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (!canShow(manager)) {
            return
        }

        super.show(manager, tag)
        // super.show only commits the transaction, so the listener may hear onShown before the
        // fragment is attached.
        notifyShown()
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        throw NotImplementedError()
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        if (!canShow(manager)) {
            return
        }

        super.showNow(manager, tag)
        notifyShown()
    }

    override fun dismiss() {
        super.dismiss()
        notifyDismissed()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        notifyDismissed()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        notifyDismissed()
    }
}
