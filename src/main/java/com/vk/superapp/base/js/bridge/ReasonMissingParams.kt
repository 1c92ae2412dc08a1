package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * Code 2; compare ReasonInvalidParams (5), which covers params that were supplied.
 */
data class ReasonMissingParams(
    @ApiFieldName("error_code")
    private val errorCode: Int = 2,
    @ApiFieldName("error_reason")
    private val errorReason: String = "Missing required params"
)
