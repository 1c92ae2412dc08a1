/*
 * Error payload whose constructor defaults are code 10 and reason "Requests limit reached".
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName

data class ReasonRequestsLimitReached(
    @SerializedName("error_code")
    private val errorCode: Int = 10,
    @SerializedName("error_reason")
    private val errorReason: String = "Requests limit reached"
)
