/*
 * Holds a promo popup's settings read from JSON, with Gson's SerializedName annotations mapping
 * each snake_case key to a property.
 */
package com.vk.dratavan.ui.vkvideopromo

import com.google.gson.annotations.SerializedName

/**
 * Carries two show intervals, title and button texts, a main link and optional store-specific
 * links, which default to null when built from Kotlin.
 */
data class VkVideoPromoPopupConfig(
    @SerializedName("show_interval") val showInterval: Long,
    @SerializedName("show_interval_after_close") val showIntervalAfterClose: Long,
    @SerializedName("text_title") val textTitle: String,
    @SerializedName("text_first_button") val textFirstButton: String,
    @SerializedName("text_first_button_with_app") val textFirstButtonWithApp: String,
    @SerializedName("text_second_button") val textSecondButton: String,
    @SerializedName("link") val link: String,
    @SerializedName("huawei_link") val huaweiLink: String? = null,
    @SerializedName("rustore_link") val rustoreLink: String? = null,
    @SerializedName("samsung_link") val samsungLink: String? = null,
    @SerializedName("xiaomi_link") val xiaomiLink: String? = null
)
