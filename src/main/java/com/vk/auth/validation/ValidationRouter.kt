/*
 * Lists the navigation actions available to phone validation: showing a validation dialog, or
 * routing to the sign-up, validate, change-phone, passport, ban and email-required screens.
 */
package com.vk.auth.validation

import com.vk.auth.screendata.VkEmailRequiredData
import com.vk.auth.signup.VkAdditionalSignUpData
import com.vk.auth.validation.internal.PhoneValidationContract.ValidationDialogMetaInfo

interface ValidationRouter {

    fun showValidationDialog(metaInfo: ValidationDialogMetaInfo)

    fun routeToSignUp(additionalSignUpData: VkAdditionalSignUpData)

    fun routeToValidate(info: VkValidateRouterInfo, hasWorkCell: Boolean)

    fun routeToChangePhone(info: VkChangePhoneRouterInfo)

    fun routeToPassport(info: VkPassportRouterInfo)

    fun routeToBan(info: VkBanRouterInfo)

    fun routeToEmailRequired(emailRequiredData: VkEmailRequiredData)
}
