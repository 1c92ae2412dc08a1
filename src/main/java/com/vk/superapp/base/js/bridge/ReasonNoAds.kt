/*
 * Error payload that defaults to code 20 and the reason "No ads".
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName

data class ReasonNoAds(
    @SerializedName("error_code")
    private val errorCode: Int = 20,
    @SerializedName("error_reason")
    private val errorReason: String = "No ads"
)
