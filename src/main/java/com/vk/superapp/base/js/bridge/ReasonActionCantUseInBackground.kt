package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * Code 9; both defaults apply, so no constructor arguments are needed.
 */
data class ReasonActionCantUseInBackground(
    @ApiFieldName("error_code")
    private val errorCode: Int = 9,
    @ApiFieldName("error_reason")
    private val errorReason: String = "This action can not be performed in the background"
)
