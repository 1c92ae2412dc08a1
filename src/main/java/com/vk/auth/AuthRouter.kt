/*
 * Declares the navigation callbacks the auth flow uses to open its screens and dialogs, each show
 * method taking the data that screen needs. How each destination is displayed is left to the
 * implementation. setFlags passes the cancelable and validationResult switches on their own, apart
 * from any screen call.
 */
package com.vk.auth

import com.vk.auth.main.RestoreReason
import com.vk.auth.screendata.MultiAccountData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.screendata.VkEmailRequiredData
import com.vk.auth.signup.VkAdditionalSignUpData
import com.vk.auth.validation.VkBanRouterInfo
import com.vk.auth.validation.VkPassportRouterInfo
import com.vk.auth.validation.VkValidateRouterInfo
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent
import com.vk.auth.validation.internal.PhoneValidationContract.ValidationDialogMetaInfo
import com.vk.auth.verification.checkaccess.VkCheckAccessRequiredData

interface AuthRouter {
    fun setFlags(cancelable: Boolean, validationResult: Boolean)
    fun showPassport(info: VkPassportRouterInfo)
    fun showValidatePhone(info: VkValidatePhoneRouterInfo)
    fun showValidate(info: VkValidateRouterInfo)
    fun showErrorCode(code: Int)
    fun showBan(info: VkBanRouterInfo)
    fun showMultiAccount(data: MultiAccountData)

    fun showCheckAccess(data: VkCheckAccessRequiredData)
    fun showAdditionalSignUp(data:VkAdditionalSignUpData)
    fun showValidationDialog(info: ValidationDialogMetaInfo)
    fun showPhoneValidationPending(event: PhoneValidationPendingEvent)
    /**
     * VkExtendTokenData is a sealed type with SignUp and EnterByLoginPassword cases, so an
     * implementation can branch on which flow asked for the extension.
     */
    fun showExtendToken(data: VkExtendTokenData)
    fun showRestore(reason: RestoreReason)

    fun showEmailVerification(email: VerificationScreenData.Email)
    fun showEmailRequired(data: VkEmailRequiredData)
}
