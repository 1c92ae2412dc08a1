package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * Code 14, the highest in the unbroken run from 1 upward.
 */
data class ReasonAlreadyInProgress(
    @ApiFieldName("error_code")
    private val errorCode: Int = 14,
    @ApiFieldName("error_reason")
    private val errorReason: String = "Request already in progress"
)
