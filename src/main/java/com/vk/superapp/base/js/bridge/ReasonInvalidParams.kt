/*
 * Error payload whose constructor defaults are code 5 and reason "Invalid params".
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName

data class ReasonInvalidParams(
    @SerializedName("error_code")
    private val errorCode: Int = 5,
    @SerializedName("error_reason")
    private val errorReason: String = "Invalid params"
)
