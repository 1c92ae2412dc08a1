package com.vk.core.fragments

import android.content.Intent
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * Base fragment of the screens. It can be shown in place or as a dialog ([isDialog]), handles
 * the back key first ([onBackPressed]) and keeps a result for the screen that opened it.
 */
open class FragmentImpl : AppCompatDialogFragment() {

    /** The stack entry this fragment was created from, if any. */
    var fragmentEntry: FragmentEntry? = null

    private var pendingResultCode: Int = 0
    private var pendingResultData: Intent? = null

    /** True when the fragment is shown as a dialog. */
    open fun isDialog(): Boolean = false

    /** Handles the back key; true when it was handled here. */
    open fun onBackPressed(): Boolean = false

    /** Whether the back key closes this screen. */
    open fun shouldCloseOnBack(): Boolean = true

    fun setResult(resultCode: Int, data: Intent? = null) {
        pendingResultCode = resultCode
        pendingResultData = data
    }

    fun getPendingResultCode(): Int = pendingResultCode

    fun getPendingResultData(): Intent? = pendingResultData

    /** Closes this screen: the dialog, else the last back stack step, else the activity. */
    open fun finish() {
        if (isDialog()) {
            dismissAllowingStateLoss()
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
