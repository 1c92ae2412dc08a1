/*
 * Hosts Libverify code verification and asks for phone permissions on its view's behalf. The
 * companion formats the phone, builds the base arguments and adds the parcelable screen data
 * through ScreenDataBundler. readArguments reads that data back under the same key, and
 * createPresenter hands it to the presenter. Permission requests first show an explanation sheet,
 * and only its primary button leads to the system request.
 */
package com.vk.auth.verification.libverify

import android.content.Context
import android.os.Bundle
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.verification.base.BaseFragment2
import com.vk.core.ui.bottomsheet.ActionBottomSheet
import com.vk.permission.PermissionHelper
import resources.ConfirmStyle
import resources.LibverifyR
import dialogs.ConfirmSheet

class LibverifyFragment : BaseFragment2<LibverifyPresenter2>(), LibverifyView {

    /**
     * Null until readArguments runs, and it stays null if the bundle has no screen data entry.
     */
    private var screenData: LibverifyScreenData? = null

    override fun createPresenter(savedInstanceState: Bundle?): LibverifyPresenter {
        return LibverifyPresenter(codeState, savedInstanceState, screenData)
    }

    override fun attachPresenter() {
        (presenter as LibverifyPresenter2).attachView(this)
    }

    override fun readArguments() {
        super.readArguments()
        // The key must match the one ScreenDataBundler writes.
        screenData = requireArguments().getParcelable("screenData")
    }

    /**
     * The secondary button and cancelling both call onDenied without any system request. Only the
     * primary button forwards to doRequestPermissions.
     */
    override fun requestPermissions(
            permissions: Array<String>,
            onGranted: () -> Unit,
            onDenied: () -> Unit
    ) {
        val phonePermissionExplanationConfirmSheet = ConfirmSheet.newInstance(
                ConfirmStyle.phonePermissions,
                requireContext().getString(LibverifyR.permissionsTitle),
                requireContext().getString(LibverifyR.permissionsMessage)
        )
        with (phonePermissionExplanationConfirmSheet) {
            setPrimaryButtonText(LibverifyR.permissionsPrimaryButton)
            setSecondaryButtonText(LibverifyR.permissionsSecondaryButton)
            setListener(object : ActionBottomSheet.ActionListener {
                override fun onPrimary() {
                    doRequestPermissions(
                            permissions,
                            onGranted,
                            onDenied
                    )
                }

                override fun onSecondary() {
                    onDenied()
                }

                override fun onCancel() {
                    onDenied()
                }
            })

            // The qualified this is needed because, inside with, this refers to the sheet itself.
            show(this@LibverifyFragment.childFragmentManager, "phonePermissions")
        }
    }

    private fun doRequestPermissions(
            permissions: Array<String>,
            onGranted: () -> Unit,
            onDenied: () -> Unit
    ) {
        // Uses the host activity and the request code from LibverifyR, passing the grant and
        // denial callbacks through.
        PermissionHelper.requestPermissions(
                fragmentActivity = requireActivity(),
                permissions = permissions,
                requestCode = LibverifyR.permissionsRequestCode,
                onGranted = onGranted,
                onDenied = { onDenied() }
        )
    }

    companion object {

        fun createArguments(context: Context, screenData: LibverifyScreenData): Bundle {
            // Auth screens already carry a masked phone, which is used as is. Every other variant
            // has its raw phone formatted in the Russian-specific mode.
            val phone = if (screenData is LibverifyScreenData.Auth) {
                screenData.maskedPhone
            } else {
                VkPhoneFormatUtils.formatPhone(
                        context,
                        screenData.phone,
                        mode = VkPhoneFormatUtils.PhoneFormatterMode.RUSSIAN_SPECIFIC
                )
            }
            return createArguments(
                    phone = phone,
                    sid = screenData.sid,
                    checkPresenterInfo = screenData.checkPresenterInfo,
                    verificationType = 1,
                    argumentsProvider = ScreenDataBundler(screenData)
            )
        }

        private class ScreenDataBundler(
                private val data: LibverifyScreenData
        ) : (Bundle) -> Unit {

            override fun invoke(bundle: Bundle) {
                bundle.putParcelable("screenData", data)
            }
        }
    }

}
