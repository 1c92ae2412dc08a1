package com.vk.auth.validation

import com.vk.auth.VkValidatePhoneRouterInfo

/**
 * Opens the phone validation a sign-in step asks for.
 */
fun interface ValidatePhoneNavigator {
    fun openValidatePhone(info: VkValidatePhoneRouterInfo)
}
