package com.vk.tv.features.newcatalog.usecase

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * The annotations give the API keys, which differ from the Kotlin property names.
 */
data class TvSubscriptionsRedesignConfig(
    @ApiFieldName("subscriptions_variant") val subscriptionsVariant: String,
    @ApiFieldName("subscription_author_debounce") val authorPreviewDebounce: Int,
)
