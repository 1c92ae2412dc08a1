/*
 * Shows the migration password form as a bottom sheet that opens fully expanded at full height.
 * onCreateDialog builds a themed BottomSheetDialog, and its show listener stretches the sheet
 * container to match its parent and expands it. onViewCreated reads the password data that
 * createArgs packed into the arguments and passes it to the embedded VkcMigrationPasswordView. The
 * toolbar's navigation icon calls ManualBreakPoint.onClose and then dismisses the dialog.
 */
package com.vk.auth.ui.password.migrationpassword

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vk.auth.ui.AuthScreenBase
import com.vk.auth.ui.VkAuthToolbar
import com.vk.auth.ui.password.askpassword.VkAskPasswordData
import helpers.ManualBreakPoint
import resources.Ids
import resources.Layouts
import resources.Styles

internal class MigrationPasswordBottomSheet : AuthScreenBase() {

    companion object {
        private fun onDialogShow(
            sheet: MigrationPasswordBottomSheet,
            di: DialogInterface
        ) {
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(Ids.bottomSheet)
            // If the dialog has no bottom sheet container, the sheet keeps its default height and
            // state.
            if (bottomSheet != null) {
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                sheet.matchParentHeight(bottomSheet)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        /**
         * The key must match the one read in onViewCreated. A null data value is stored as is and
         * is read back as null.
         */
        fun createArgs(data: VkAskPasswordData?): Bundle {
            val bundle = Bundle(1)
            bundle.putParcelable(
                "extra_extend_token_password_data",
                data
            )
            return bundle
        }
    }

    private var passwordData: VkAskPasswordData? = null

    override var contentLayoutRes: Int = Layouts.migrationPasswordSheet

    private fun matchParentHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        // The params are reassigned after the edit because setting layoutParams is what makes the
        // view request a new layout with the new height.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    override fun getTheme(): Int {
        return Styles.migrationBottomSheetTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        // The container only exists once the dialog is shown, so resizing and expanding waits for
        // this listener.
        bottomSheetDialog.setOnShowListener {
            onDialogShow(this, it)
        }
        return bottomSheetDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        passwordData = arguments?.getParcelable("extra_extend_token_password_data")
        val migrationPasswordView = view.findViewById<VkcMigrationPasswordView>(Ids.migrationPasswordView)
        migrationPasswordView.setAskPasswordData(passwordData)
        migrationPasswordView.requestFocus()

        val toolbar = view.findViewById<VkAuthToolbar>(Ids.toolbar)
        toolbar.setNavigationIconVisible(true)
        toolbar.setNavigationOnClickListener {
            ManualBreakPoint.onClose(it.context)
            dialog?.dismiss()
        }
    }
}
