package com.vk.stat.sak.scheme

import com.google.gson.annotations.SerializedName

/**
 * An API error shown to the user: its texts, the view it was shown in and the view it came from,
 * and its code and index where the error has them.
 */
data class ApiErrorItem(
    @SerializedName("message")
    val message: String,
    @SerializedName("view")
    val view: SchemeStatSak.ErrorView,
    @SerializedName("main_error_text")
    val mainErrorText: String? = null,
    @SerializedName("api_req_reason")
    val apiReqReason: String? = null,
    @SerializedName("view_error_from")
    val viewErrorFrom: SchemeStatSak.ErrorView? = null,
    @SerializedName("external_text")
    val externalText: String? = null,
    @SerializedName("external_json")
    val externalJson: String? = null,
    @SerializedName("error_code")
    val errorCode: String? = null,
    @SerializedName("error_index")
    val errorIndex: String? = null
) : TypeItem
