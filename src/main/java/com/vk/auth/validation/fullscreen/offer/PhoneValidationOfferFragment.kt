/*
 * Shows the screen that asks the user to confirm the phone number in the validation meta info, and
 * hands every button press to PhoneValidationOfferPresenter. The meta info travels in the
 * arguments bundle built by newInstance, and both createPresenter and onCreateView assume it is
 * present. The skip behaviour decides the layout. With NOTHING, one button leads to changing the
 * phone. Otherwise the main button opens the skip dialog, and the toolbar's back icon is hidden. A
 * progress dialog is created on first use, reused afterwards, and released in onDetach.
 */
package com.vk.auth.validation.fullscreen.offer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import authutils.VkAuthIcons
import app.connect.SuperappBridgeRegistry
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.internal.AuthInternalProvider
import com.vk.auth.ui.VkAuthToolbar
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.validation.VkPhoneValidationErrorReason
import com.vk.auth.validation.internal.PhoneValidationContract
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog
import com.vk.core.extensions.hide
import com.vk.core.extensions.onClick
import com.vk.core.extensions.setVisible
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.core.ui.ProgressDialogController
import app.superapp.ui.ThemeContextHelper

internal class PhoneValidationOfferFragment : BaseAuthFragment<PhoneValidationOfferPresenter>(), PhoneValidationOfferView {
    companion object {
        /**
         * Stores the meta info under "meta_info", the same key metaInfo reads, so the two keys
         * must stay equal.
         */
        fun newInstance(info: PhoneValidationContract.ValidationDialogMetaInfo): Bundle = bundleOf(
            "meta_info" to info
        )
    }

    private var progressDialog: ProgressDialogController? = null

    /**
     * Reads the arguments again on every access; it is null when the fragment has no arguments or
     * the key is missing.
     */
    val metaInfo get() = arguments?.getParcelable<PhoneValidationContract.ValidationDialogMetaInfo>("meta_info")

    override fun createPresenter(savedInstanceState: Bundle?): PhoneValidationOfferPresenter {
        // Requires the fragment to have been created with newInstance's bundle, since metaInfo!!
        // throws otherwise.
        return PhoneValidationOfferPresenter(metaInfo!!, AuthInternalProvider.validationRouterFactory.invoke(requireActivity()))
    }

    override fun getEventScreen(): SchemeStatSak.EventScreen {
        return SchemeStatSak.EventScreen.VERIFICATION_ASK_NUMBER
    }

    override fun setSkipEnabled(isEnabled: Boolean) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val info = metaInfo
        val view = LayoutInflater.from(context).inflate(com.vk.auth.validation.R.layout.vk_validation_ask_number_layout, container, false)
        val toolbar = view.findViewById<VkAuthToolbar>(com.vk.auth.R.id.vk_auth_toolbar)
        toolbar.setPicture(VkAuthIcons.createPicture(requireContext()))
        toolbar.setNavigationOnClickListener {
            // Leaving through the back icon asks the server to skip and then reports LATER. If the
            // skip request fails, API is reported instead.
            presenter.finishWithReason(VkPhoneValidationErrorReason.LATER)
        }
        // The formatted mask is inserted into the description string. showSkipDialog instead falls
        // back to "" when format returns null.
        val phone = VkPhoneFormatUtils.format(info!!.phoneMask)
        view.findViewById<TextView>(com.vk.auth.validation.R.id.vk_validation_ask_number_description).text =
            getString(com.vk.auth.validation.R.string.vk_validation_ask_number_description, phone)
        val btnConfirm = view.findViewById<TextView>(com.vk.auth.validation.R.id.vk_validation_ask_number_skip_action)
        btnConfirm.onClick {
            presenter.openChangePhone()
        }
        view.findViewById<TextView>(com.vk.auth.validation.R.id.vk_validation_ask_number_resend).onClick {
            presenter.resendCode()
        }
        val btnSkip = view.findViewById<Button>(com.vk.auth.validation.R.id.vk_validation_ask_number_action)
        // Case NOTHING: the confirm button is hidden and the main button opens change phone. Any
        // other behaviour, such as LOGOUT, shows both buttons, and the main button opens the skip
        // dialog through restartOffer.
        if (info.skipBehaviour.isNothing()) {
            btnConfirm.hide()
            btnSkip.text = getString(com.vk.auth.validation.R.string.vk_validation_ask_number_confirm_action)
            btnSkip.onClick {
                presenter.openChangePhone()
            }
        } else {
            btnConfirm.setVisible(true)
            btnSkip.text = getString(com.vk.auth.validation.R.string.vk_validation_ask_number_skip_action)
            btnSkip.onClick {
                presenter.restartOffer()
            }
            // With a skip option the back icon is hidden, so the user leaves through the skip
            // dialog instead of the toolbar.
            toolbar.setNavigationIconVisible(false)
        }
        return view
    }

    override fun showSkipDialog(info: PhoneValidationContract.ValidationDialogMetaInfo) {
        val phone = VkPhoneFormatUtils.format(info.phoneMask) ?: ""
        // The positive button runs presenter.skip, which sends the skip request. The negative
        // button only tells the tracker that the dialog closed.
        VkBaseAlertDialog.AlertDialogBuilder(ThemeContextHelper.createThemedContext(requireActivity()))
            .setTitle(getString(com.vk.auth.validation.R.string.vk_validation_ask_number_later_dialog_title, phone))
            .setMessage(getString(com.vk.auth.validation.R.string.vk_validation_ask_number_later_dialog_subtitle))
            .setPositiveButton(com.vk.auth.validation.R.string.vk_validation_ask_number_later_dialog_ok) { _, _ -> presenter.skip() }
            .setNegativeButton(com.vk.auth.validation.R.string.vk_validation_ask_number_later_dialog_cancel) { _, _ -> presenter.cancelValidation() }
            .show()
    }

    override fun showProgress(show: Boolean) {
        // Created on the first call and kept across show/hide calls, so repeated requests share
        // one dialog.
        if (progressDialog == null) {
            progressDialog = ProgressDialogController(SuperappBridgeRegistry.routerBridge.createProgressDialog(requireActivity(), false))
        }
        if (show) {
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Destroyed and cleared together, so a later showProgress after reattaching builds a fresh
        // dialog for the new activity.
        progressDialog?.destroy()
        progressDialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter reaches the screen only through the view set here, after the layout
        // exists.
        presenter.attachView(this)
    }
}
