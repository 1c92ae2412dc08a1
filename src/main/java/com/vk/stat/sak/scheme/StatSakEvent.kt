package com.vk.stat.sak.scheme

import com.google.gson.annotations.SerializedName

/**
 * A free-form event of the app's SDK: its key, an optional name, and its data or parameters as
 * JSON text.
 */
data class StatSakEvent(
    @SerializedName("key")
    val key: String,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("data")
    val data: String? = null,
    @SerializedName("json_params")
    val jsonParams: String? = null
) : SchemeStatSak.TypeAction.Payload
