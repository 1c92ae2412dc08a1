package com.vk.core.fragments

import android.content.Intent
import android.graphics.Rect
import androidx.fragment.app.FragmentManager
import com.vk.core.fragments.impl.support.ParentSupportFragment

/**
 * Base fragment of the screens. It can be shown in place or as a dialog ([isDialog]), handles
 * the back key first ([onBackPressed]) and keeps a result for the screen that opened it.
 */
open class FragmentImpl : ParentSupportFragment() {

    /** The stack entry this fragment was created from, if any. */
    var fragmentEntry: FragmentEntry? = null

    /** Set for a screen started for a result, so its result is kept for the screen that opened it. */
    var isRetained: Boolean = false
        private set

    private var navigator: FragmentNavigator? = null

    /** The manager of this fragment's child fragments, for the stack navigator. */
    val navigatorManager: NavigatorFragmentManager by lazy { NavigatorFragmentManager(this) }

    private var pendingResultCode: Int = 0
    private var pendingResultData: Intent? = null

    /** True when the fragment is shown as a dialog. */
    open fun isDialog(): Boolean = false

    /** Handles the back key; true when it was handled here. */
    open fun onBackPressed(): Boolean = false

    /** The settings mode a screen asks its host for; 0 when it asks for none. */
    open fun getSettingsMode(): Int = 0

    /** Whether the back key closes this screen. */
    open fun shouldCloseOnBack(): Boolean = true

    fun getEntry(): FragmentEntry? = fragmentEntry

    /** The activity this fragment is attached to; null when detached. */
    fun getHostActivity(): android.app.Activity? = activity

    fun setRetained(retained: Boolean) {
        isRetained = retained
    }

    /** The navigator over this fragment's child fragments. */
    fun getNavigator(): FragmentNavigator {
        return navigator ?: FragmentNavigator(this).also { navigator = it }
    }

    /** Called before the screen is left. */
    open fun onLeave() {}

    /** Called before the navigator switches from this screen to another one. */
    open fun onPrepareSwitch() {}

    /** Applies the window insets; returns the insets left for the views below. */
    open fun onApplyInsets(rect: Rect): Rect = rect

    /** True when the screen does not follow the app going to the background and back. */
    open fun isVisibilityIndependent(): Boolean = false

    open fun onBackground() {}

    open fun onForeground() {}

    /** Called when the fragments of the manager holding this one have changed. */
    open fun onFragmentsUpdate() {}

    fun isFragmentHidden(): Boolean = isHidden

    /** Called when the screen hosting this fragment is hidden or shown again. */
    open fun onHostHidden() {}

    open fun onHostShown() {}

    /** Called when the navigator resumes all its screens. */
    open fun resume() {}

    /** Shows this fragment as a dialog. */
    fun showDialog(manager: FragmentManager, tag: String?) {
        show(manager, tag)
    }

    fun setResult(resultCode: Int, data: Intent? = null) {
        pendingResultCode = resultCode
        pendingResultData = data
    }

    fun getPendingResultCode(): Int = pendingResultCode

    fun getPendingResultData(): Intent? = pendingResultData

    /** Sets the result and closes this screen. */
    fun finishWithResult(resultCode: Int, data: Intent? = null) {
        setResult(resultCode, data)
        finish()
    }

    /**
     * Closes this screen: the dialog, else its entry in the activity's navigator (when more than
     * one is there), else the last back stack step, else the activity.
     */
    open fun finish() {
        if (isDialog()) {
            dismissAllowingStateLoss()
            return
        }
        val router = if (parentFragment == null) (activity as? NavigatorHolder)?.getNavigator()?.router else null
        if (router != null && fragmentEntry != null && router.getStackSize() > 1) {
            router.removeFragment(this)
            return
        }
        val manager = if (isAdded) parentFragmentManager else null
        if (manager != null && manager.backStackEntryCount > 0) {
            manager.popBackStack()
        } else {
            activity?.finish()
        }
    }
}
