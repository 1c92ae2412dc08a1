/*
 * Error payload whose constructor defaults are code 11 and the reason "Access denied".
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName

data class ReasonAccessDenied(
    @SerializedName("error_code")
    private val errorCode: Int = 11,
    @SerializedName("error_reason")
    private val errorReason: String = "Access denied"
)
