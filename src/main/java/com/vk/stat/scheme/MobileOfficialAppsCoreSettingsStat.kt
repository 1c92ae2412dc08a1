package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName as ApiFieldName

class MobileOfficialAppsCoreSettingsStat {
    data class TypeSettingsApplicationByDefault(
        @ApiFieldName("action")
        val action: SettingsApplicationActionItem,
        @ApiFieldName("app_name")
        val appName: SettingsApplicationNameItem,
    )

    data class TypeSettingsVideoQualityDownload(
        @ApiFieldName("quality")
        val quality: SettingsVideoDownloadQualityItem,
    )

    /**
     * Playback quality is chosen per network type, so each event pairs one network type with one
     * preset.
     */
    data class TypeSettingsVideoQualityPlayback(
        @ApiFieldName("network_type")
        val networkType: SettingNetworkType,
        @ApiFieldName("quality")
        val quality: SettingsVideoPlaybackQualityPreset,
    )

    /** What was done with the default application setting. */
    enum class SettingsApplicationActionItem

    /** The application a default application setting names. */
    enum class SettingsApplicationNameItem

    /** Quality chosen for video downloads. */
    enum class SettingsVideoDownloadQualityItem

    /** Network type a playback quality preset applies to. */
    enum class SettingNetworkType

    /** Quality preset chosen for playback. */
    enum class SettingsVideoPlaybackQualityPreset
}
