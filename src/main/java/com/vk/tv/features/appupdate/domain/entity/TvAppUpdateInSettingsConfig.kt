/*
 * Gson model for the settings-menu update entry, holding one version per store and an enabled
 * flag.
 */
package com.vk.tv.features.appupdate.domain.entity

import com.google.gson.annotations.SerializedName

data class TvAppUpdateInSettingsConfig(
    @SerializedName("google_play_version") val googlePlayVersion: Long,
    @SerializedName("ru_store_version") val ruStoreVersion: Long,
    @SerializedName("enabled") val isEnabled: Boolean,
)
