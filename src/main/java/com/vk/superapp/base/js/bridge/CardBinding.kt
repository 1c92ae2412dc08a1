/*
 * Gson-mapped record of a bound payment card using snake_case JSON keys; every field, including
 * the added and expiry dates, is a nullable String defaulting to null.
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName

data class CardBinding(
    @SerializedName("bind_id")
    private val bindId: String? = null,
    @SerializedName("pc_id")
    private val pcId: String? = null,
    @SerializedName("added")
    private val added: String? = null,
    @SerializedName("description")
    private val description: String? = null,
    @SerializedName("exp_date")
    private val expDate: String? = null,
    @SerializedName("card_type")
    private val cardType: String? = null
)
