/*
 * Shows a bottom-sheet screen for asking a password: it reads the password data from its
 * arguments, puts a picture on the toolbar, hands the data to the password view and gives that
 * view focus. createArguments writes the data under the same key that onViewCreated reads back, so
 * the two keys must stay equal. A show listener is set after the view is built, and it expands the
 * sheet once the dialog appears.
 */
package com.vk.auth.ui.password.askpassword

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vk.auth.ui.AuthScreenBase
import com.vk.auth.ui.VkAuthToolbar
import authutils.VkAuthIcons
import resources.Ids
import resources.Layouts
import resources.Styles

class AskPasswordBottomSheet : AuthScreenBase() {

    override val layoutRes = Layouts.askPasswordSheet

    private var passwordData: VkAskPasswordData? = null

    override fun getTheme() = Styles.bottomSheetTheme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or no entry under this key, passwordData stays null and the view
        // receives null.
        passwordData = arguments?.getParcelable<VkAskPasswordData>("extra_extend_token_password_data")
        val toolbar = view.findViewById<VkAuthToolbar>(Ids.toolbar)

        val toolbarPicture = VkAuthIcons.createPicture(requireContext())
        toolbar.setPicture(toolbarPicture)

        val containerView = view.findViewById<VkAskPasswordView>(Ids.askPasswordView)
        containerView.setAskPasswordData(passwordData)
        containerView.requestFocus()

        setupShowListener()
    }

    fun setupShowListener() {
        // With no dialog, no listener is set and the sheet is not expanded.
        dialog?.setOnShowListener {
            expandBottomSheet(it)
        }
    }

    // Opens the sheet fully once the dialog is shown.
    private fun expandBottomSheet(di: DialogInterface) {
        // The cast holds only for a BottomSheetDialog; any other dialog type throws
        // ClassCastException.
        val d = di as BottomSheetDialog
        val containerId = Ids.bottomSheetContainer
        val bottomSheet = d.findViewById<View>(containerId)
        // The sheet is expanded only when the container view is found.
        if (bottomSheet != null) {
            d.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    companion object {
        fun createArguments(data: VkAskPasswordData): Bundle {
            // The Bundle is sized for its one entry.
            val arguments = Bundle(1)
            arguments.putParcelable("extra_extend_token_password_data", data)
            return arguments
        }
    }
}
