package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * Code 3 with its default message; no arguments required to construct.
 */
data class ReasonConnectionLost(
    @ApiFieldName("error_code")
    private val errorCode: Int = 3,
    @ApiFieldName("error_reason")
    private val errorReason: String = "Connection lost"
)
