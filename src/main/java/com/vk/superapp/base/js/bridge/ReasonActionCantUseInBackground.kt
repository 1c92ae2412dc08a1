/*
 * Error payload defaulting to code 9 with a reason saying the action cannot run in the background.
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName

data class ReasonActionCantUseInBackground(
    @SerializedName("error_code")
    private val errorCode: Int = 9,
    @SerializedName("error_reason")
    private val errorReason: String = "This action can not be performed in the background"
)
