/*
 * Declares the screen states the validation presenter drives: a loader, several dialogs that each
 * take a ValidationDialogMetaInfo, a confirm-phone step with a skip flag, and a retry state whose
 * timeout may be null.
 */
package com.vk.auth.validation.internal

import com.vk.auth.commonerror.CommonErrorView
import com.vk.auth.validation.VkValidatePhoneInfo
import com.vk.auth.validation.internal.PhoneValidationContract.ValidationDialogMetaInfo

internal interface PhoneValidationView : CommonErrorView {

    fun showLoader()

    fun showErrorDialog(metaInfo: ValidationDialogMetaInfo)

    fun showValidationDialog(metaInfo: ValidationDialogMetaInfo)

    fun showLogoutDialog(metaInfo: ValidationDialogMetaInfo)

    fun showUnlinkDialog(metaInfo: ValidationDialogMetaInfo)

    fun showConfirmPhone(confirmPhone: VkValidatePhoneInfo, canSkip: Boolean)

    fun showRetryState(enabled: Boolean, timeout: Long?, withLoading: Boolean)

    fun showSkipDialog(metaInfo: ValidationDialogMetaInfo)
}
