/*
 * Error payload whose defaults are code 6 and the reason "Unsupported platform".
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName

data class ReasonUnsupportedPlatform(
    @SerializedName("error_code")
    private val errorCode: Int = 6,
    @SerializedName("error_reason")
    private val errorReason: String = "Unsupported platform"
)
