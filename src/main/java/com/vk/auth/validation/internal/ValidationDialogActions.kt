/*
 * Declares the callbacks an implementer must handle: five actions that each receive the dialog
 * meta info, one taking phone validation info with a notify flag, a disposal hook, and a timer
 * start.
 */
package com.vk.auth.validation.internal

import com.vk.auth.validation.VkValidatePhoneInfo

internal interface ValidationDialogActions {
    fun onLater(metaInfo: PhoneValidationContract.ValidationDialogMetaInfo)
    fun onResendCode(meta: PhoneValidationContract.ValidationDialogMetaInfo)
    fun onChangePhone(meta: PhoneValidationContract.ValidationDialogMetaInfo)
    fun onUnlink(meta: PhoneValidationContract.ValidationDialogMetaInfo)
    fun onSkipBehaviour(meta: PhoneValidationContract.ValidationDialogMetaInfo)
    fun onValidateInfo(info: VkValidatePhoneInfo, notifyUser: Boolean)
    fun onDispose()
    fun startTimer(requestPendingFix: Boolean, totalMs: Long?, isAuth: Boolean)
}
