/*
 * The concrete password-check sheet, inflating vk_auth_check_access_bottom_sheet. After the base
 * binding it wires a close button that records a close event and dismisses the dialog, and a
 * primary button that asks the presenter to start password recovery. It also zeroes the image's
 * top margin and fixes the forgot button's height at 44dp. Build it through newInstance, because
 * the base fragment needs the structure argument.
 */
package com.vk.auth.ui.checkaccess

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.vk.tv.R
import com.vk.auth.ui.VkAuthTextView
import com.vk.core.extensions.setTopMargin
import com.vk.core.util.Screen

internal class PasswordCheckFragment : BasePasswordCheckFragment() {
    override fun getLayoutId(): Int = R.layout.vk_auth_check_access_bottom_sheet

    private var secondaryView: VkAuthTextView? = null
    private var dividerView: View? = null
    private var logoView: ImageView? = null
    private var actionView: VkAuthTextView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Called first so that the base fields imageView and forgotButton are bound before they
        // are adjusted below.
        super.onViewCreated(view, savedInstanceState)

        secondaryView = view.findViewById(R.id.vk_auth_secondary_button)
        dividerView = view.findViewById(R.id.vk_auth_top_separator)
        logoView = view.findViewById(R.id.vk_auth_close_button)
        logoView?.setOnClickListener(::onCloseClick)
        actionView = view.findViewById(R.id.vk_auth_primary_button)
        actionView?.setOnClickListener(::onResetPasswordClick)

        imageView?.setTopMargin(imageTopMargin)
        forgotButton?.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, forgotButtonHeight)
    }

    private fun onResetPasswordClick(@Suppress("UNUSED_PARAMETER") v: View) {
        presenter.onForgotPassword()
    }

    private fun onCloseClick(v: View) {
        AuthTracker.Events.trackClose(v.context)
        // Dismisses the dialog directly instead of through dismissDialog, so the dismissed flag
        // stays false and onDestroy still calls the listeners' onNext.
        dialog?.dismiss()
    }

    companion object {

        private val imageTopMargin = Screen.dp(0)
        private val forgotButtonHeight = Screen.dp(44)

        fun newInstance(structure: PasswordCheckInitStructure): PasswordCheckFragment {
            return PasswordCheckFragment().apply {
                val args = Bundle(1).apply {
                    // Must match the base class's ARG_STRUCTURE key, or onViewCreated reads null
                    // and the !! throws.
                    putParcelable("structure", structure)
                }
                arguments = args
            }
        }
    }
}
