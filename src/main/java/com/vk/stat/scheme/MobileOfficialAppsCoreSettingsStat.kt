package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

class MobileOfficialAppsCoreSettingsStat {
    data class TypeSettingsApplicationByDefault(
        @SerializedName("action")
        val action: SettingsApplicationActionItem,
        @SerializedName("app_name")
        val appName: SettingsApplicationNameItem,
    )

    data class TypeSettingsVideoQualityDownload(
        @SerializedName("quality")
        val quality: SettingsVideoDownloadQualityItem,
    )

    /**
     * Playback quality is chosen per network type, so each event pairs one network type with one
     * preset.
     */
    data class TypeSettingsVideoQualityPlayback(
        @SerializedName("network_type")
        val networkType: SettingNetworkType,
        @SerializedName("quality")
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
