/*
 * Implements PhoneValidationView for a FragmentActivity host, keeping the result listener, an
 * optional message and a bottom-sheet builder callback given at construction. Error views come
 * from viewFactory through the superapp UI library communication.
 */
package com.vk.auth.validation.internal

import android.content.Context
import androidx.fragment.app.FragmentActivity
import bridges.AuthUiManager
import com.vk.core.ui.bottomsheet.BottomSheetDialog
import com.vk.superapp.core.ui.SuperappErrorView
import errorview.ApiErrorViewDelegate
import errorview.CommonApiErrorViewDelegate

internal class ActivityPhoneValidationView(
        private val activity: FragmentActivity,
        private val listener: ValidationResultListener,
        private val message: CharSequence?,
        private val callback: (BottomSheetDialog.Builder, String) -> Unit
) : PhoneValidationView {
    private val viewFactory: (Context) -> SuperappErrorView = {
        AuthUiManager.superappUiLibraryCommunication.createView(it, true)

    }

    /**
     * Each call builds a new delegate bound to the hosting activity.
     */
    override fun createCommonApiErrorViewDelegate(): ApiErrorViewDelegate = CommonApiErrorViewDelegate(activity)

    companion object
}
