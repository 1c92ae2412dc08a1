/*
 * Bottom-sheet variant of the check-access screen. It inflates its own layout, creates the same
 * presenter as the base fragment and wires a close button. closeScreen finishes the host activity
 * directly, and any dismissal of the sheet, including the one the close button triggers, finishes
 * it through onDismiss.
 */
package com.vk.auth.verification.checkaccess

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import authhelpers.AuthCloseHandler
import authresources.LayoutIds
import authresources.ResourceIds
import com.vk.auth.commonerror.CommonErrorHandler
import com.vk.auth.verification.base.BaseVerificationBottomSheet

class CheckAccessBottomSheet : BaseVerificationBottomSheet<CheckAccessPresenter>(), CheckAccessView {

    private var wasClosed = false
    private lateinit var closeButton: ImageView

    override fun getLayoutId(): Int = LayoutIds.checkAccessBottomSheet
    override fun createErrorHandler(): CommonErrorHandler = CommonErrorHandler(requireContext())

    override fun createPresenter(savedInstanceState: Bundle?): CheckAccessPresenter {
        return CheckAccessPresenterImpl(
            codeState,
            savedInstanceState,
            accessToken,
            presenterInfo,
            phoneMask,
            requestAccessTokenPackage
        )
    }

    override fun attachPresenter() = presenter.attachView(this)

    override fun closeScreen() {
        wasClosed = true
        activity?.finish()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Finishing here ties the activity's lifetime to the sheet, so dismissing the sheet in any
        // way also ends the host activity.
        activity?.finish()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        closeButton = view.findViewById(ResourceIds.closeButton)
        closeButton.setOnClickListener {
            // The close handler runs before the dismissal; that dismissal then reaches onDismiss,
            // which finishes the activity.
            AuthCloseHandler.onClose(it.context)
            dialog?.dismiss()
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
