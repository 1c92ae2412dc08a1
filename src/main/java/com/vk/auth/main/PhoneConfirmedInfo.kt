/*
 * Bundles the verification screen data, confirm response, sign-up callback and chosen next step
 * after phone confirmation.
 */
package com.vk.auth.main

import com.vk.auth.screendata.VerificationScreenData
import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse

data class PhoneConfirmedInfo(
    val verificationScreenData: VerificationScreenData,
    val vkAuthConfirmResponse: VkAuthConfirmResponse,
    val authDelegate: SignUpCallback,
    val nextStep: VkAuthConfirmResponse.NextStep,
)
