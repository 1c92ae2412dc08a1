package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * Code 6 with a fixed default message; no arguments required.
 */
data class ReasonUnsupportedPlatform(
    @ApiFieldName("error_code")
    private val errorCode: Int = 6,
    @ApiFieldName("error_reason")
    private val errorReason: String = "Unsupported platform"
)
