package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * Code 10 with a fixed default message; constructible with no arguments.
 */
data class ReasonRequestsLimitReached(
    @ApiFieldName("error_code")
    private val errorCode: Int = 10,
    @ApiFieldName("error_reason")
    private val errorReason: String = "Requests limit reached"
)
