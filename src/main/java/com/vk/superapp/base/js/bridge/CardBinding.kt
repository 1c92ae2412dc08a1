package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * Every field is an optional nullable string, so added and expDate carry no enforced format.
 */
data class CardBinding(
    @ApiFieldName("bind_id")
    private val bindId: String? = null,
    @ApiFieldName("pc_id")
    private val pcId: String? = null,
    @ApiFieldName("added")
    private val added: String? = null,
    @ApiFieldName("description")
    private val description: String? = null,
    @ApiFieldName("exp_date")
    private val expDate: String? = null,
    @ApiFieldName("card_type")
    private val cardType: String? = null
)
