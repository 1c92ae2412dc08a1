package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * Code 5; unlike ReasonMissingParams (2), this one covers params that were given but invalid.
 */
data class ReasonInvalidParams(
    @ApiFieldName("error_code")
    private val errorCode: Int = 5,
    @ApiFieldName("error_reason")
    private val errorReason: String = "Invalid params"
)
