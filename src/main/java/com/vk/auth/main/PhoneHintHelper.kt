/*
 * Contract for launching a phone number hint picker and reading its result.
 */
package com.vk.auth.main

import android.content.Intent

interface PhoneHintHelper {

    fun requestPhoneHint(intValue: Int, callback: (String) -> Unit)

    fun parsePhoneHint(intent: Intent): String?
}
