package com.vk.superapp.base.js.bridge

import serialization.ApiFieldName

/**
 * Code 2; compare ReasonInvalidParams (5), which covers params that were supplied.
 */
data class ReasonMissingParams(
    @ApiFieldName("error_code")
    private val errorCode: Int = 2,
    @ApiFieldName("error_reason")
    private val errorReason: String = "Missing required params"
)
