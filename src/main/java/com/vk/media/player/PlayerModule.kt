/*
 * Registers player dependencies in Registry. The dependencies are a bandwidth meter,
 * QualityFactors built from a toggle's JSON, a ThresholdStreamKeyParser that combines both, clip
 * storage settings from a second toggle, and a VideoCacheManager built on those settings. Each is
 * a lazy local captured by a registered lambda, so nothing is created until that lambda first
 * runs, and each one builds its own inputs on first use. The context is read at once when
 * initialize is called. The toggles are read only when their lazy values first resolve.
 */
package com.vk.media.player

import player.abr.QualityFactors
import android.content.Context
import cache.CacheFactory
import com.vk.core.util.AppContextHolder
import com.vk.mediastore.storage.ClipsVideoStorage
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import di.Registry
import meters.BandwidthMeterHolder
import one.video.cache.VideoCacheManager
import player.ThresholdStreamKeyParser
import app.clips.settings.ClipsVideoStorageSettings
import bridges.DefaultVideoBridge.PlayerSettings

object PlayerModule {

    fun getPlayerSettings(): PlayerSettings? = null

    fun initialize(
        contextProvider: () -> Context = this.contextProvider,
        bandwidthToggleProvider: () -> FeatureToggles.Toggle? = this.clipsBandwidthChangeToggleProvider,
        clipsVideoStorageSettingsToggleProvider: () -> FeatureToggles.Toggle? = this.clipsPrecacheCountToggleProvider,
    ) {
        val context = contextProvider()
        val bandwidthMeter by lazy { BandwidthMeterHolder.get(context) }
        val bandwidthMutator by lazy {
            // A disabled toggle is treated as absent, so QualityFactors receives null.
            val clipsBandwidthChangeToggle = bandwidthToggleProvider()?.takeIf { it.isEnabled() }
            QualityFactors(clipsBandwidthChangeToggle?.parseValueJson())
        }

        val dashManifestParser by lazy {
            ThresholdStreamKeyParser(
                bandwidthMutator,
                {
                    bandwidthMeter.bitrateEstimate
                }.takeIf { ClipsVideoStorage.isVideoCompressionEnabled }
            )
        }
        val clipsVideoStorageSettings by lazy {
            // As with the bandwidth toggle, a disabled toggle gives ClipsVideoStorageSettings
            // null.
            val clipsPrecacheToggle = clipsVideoStorageSettingsToggleProvider()?.takeIf { it.isEnabled() }
            ClipsVideoStorageSettings(clipsPrecacheToggle?.parseValueJson())
        }

        val videoCacheManager by lazy {
            VideoCacheManager(
                context,
                CacheFactory(context, clipsVideoStorageSettings)
            )
        }

        //region Registry
        Registry.register(
            { dashManifestParser },
            { bandwidthMutator },
            { bandwidthMeter },
            { videoCacheManager },
            { clipsVideoStorageSettings }
        )
        //endregion
    }

    private val contextProvider: () -> Context = { AppContextHolder.context }
    private val clipsBandwidthChangeToggleProvider: () -> FeatureToggles.Toggle? = {
        FeatureToggles.getFeature(Features.Type.FEATURE_CLIPS_BANDWIDTH_CHANGE)
    }
    private val clipsPrecacheCountToggleProvider: () -> FeatureToggles.Toggle? = {
        FeatureToggles.getFeature(Features.Type.FEATURE_CLIPS_PRECACHE_COUNT)
    }
}
