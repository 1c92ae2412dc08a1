package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * Code 1, the lowest among the Reason classes; constructible with no arguments.
 */
data class ReasonUnknownError(
    @ApiFieldName("error_code")
    private val errorCode: Int = 1,
    @ApiFieldName("error_reason")
    private val errorReason: String = "Unknown error"
)
