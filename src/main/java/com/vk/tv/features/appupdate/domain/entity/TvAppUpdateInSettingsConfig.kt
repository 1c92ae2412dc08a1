package com.vk.tv.features.appupdate.domain.entity

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * A separate version for each store, plus one shared switch.
 */
data class TvAppUpdateInSettingsConfig(
    @ApiFieldName("google_play_version") val googlePlayVersion: Long,
    @ApiFieldName("ru_store_version") val ruStoreVersion: Long,
    @ApiFieldName("enabled") val isEnabled: Boolean,
)
