/*
 * Base dialog fragment that reports its show and hide to an optional listener and dismisses itself
 * when the theme changes. Showing only proceeds while the fragment manager has not saved state,
 * and a successful show registers the theme listener. Every dismiss path funnels into
 * notifyDismissed, which the dismissed flag limits to one run per show. Showing through a
 * transaction is not supported.
 */
package com.vk.core.ui.bottomsheet

import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.appcompat.app.AppCompatDialogFragment
import app.ui.theme.ThemeResolver
import app.ui.theme.ThemeProvider

abstract class BaseBottomSheetDialog : AppCompatDialogFragment() {

    interface VisibilityListener {
        fun onShown()
        fun onHidden()
    }

    var listener: VisibilityListener? = null

    /**
     * Cleared on each show and set by the first dismissal notification, so later dismiss callbacks
     * do nothing.
     */
    protected var dismissed: Boolean = false

    /**
     * Once state is saved, a committed show would throw, so the show is skipped without any
     * notification.
     */
    protected fun canShow(manager: FragmentManager): Boolean = !manager.isStateSaved

    protected fun notifyDismissed() {
        // dismiss() is followed by onDismiss, so without this check onHidden would fire twice.
        if (dismissed) return
        dismissed = true
        listener?.onHidden()
        ThemeResolver.removeThemeListener(dismissCallback)
    }

    protected fun notifyShown() {
        dismissed = false
        listener?.onShown()
        ThemeResolver.addThemeListener(dismissCallback)
    }

    override fun dismiss() {
        super.dismiss()
        notifyDismissed()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        notifyDismissed()
    }

    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        notifyDismissed()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (canShow(manager)) {
            super.show(manager, tag)
            notifyShown()
        }
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        if (canShow(manager)) {
            super.showNow(manager, tag)
            notifyShown()
        }
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        // Always throws, so callers must use the manager overloads, which check state and notify.
        throw NotImplementedError()
    }

    /**
     * The same instance is added to ThemeResolver on show and removed on dismiss: keep it while shown.
     */
    protected var dismissCallback: ThemeProvider.ThemeChangeListener = object : ThemeProvider.ThemeChangeListener {
        // dismissAllowingStateLoss also runs notifyDismissed, which unregisters this listener.
        override fun onThemeChanged() = dismissAllowingStateLoss()
    }
}
