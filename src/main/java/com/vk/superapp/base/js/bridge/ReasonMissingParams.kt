/*
 * Error payload defaulting to code 2 and the reason "Missing required params".
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName

data class ReasonMissingParams(
    @SerializedName("error_code")
    private val errorCode: Int = 2,
    @SerializedName("error_reason")
    private val errorReason: String = "Missing required params"
)
