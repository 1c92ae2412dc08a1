/*
 * Gson-mapped config holding a subscriptions variant string and an author preview debounce value.
 */
package com.vk.tv.features.newcatalog.usecase

import com.google.gson.annotations.SerializedName

data class TvSubscriptionsRedesignConfig(
    @SerializedName("subscriptions_variant") val subscriptionsVariant: String,
    @SerializedName("subscription_author_debounce") val authorPreviewDebounce: Int,
)
