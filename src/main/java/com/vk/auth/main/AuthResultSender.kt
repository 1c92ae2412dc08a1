package com.vk.auth.main

import com.vk.auth.enterphone.choosecountry.Country
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

/**
 * Takes the result of a phone validation with the country and phone it was for.
 */
fun interface AuthResultSender {
    fun send(country: Country, phone: String, result: VkAuthValidatePhoneResult)
}
