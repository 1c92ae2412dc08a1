/*
 * Builds the video player's shared dependencies and registers them with PlayerInitializer as
 * provider lambdas. The context is read once when initCaches runs; the bandwidth meter, DASH
 * manifest parser, clips storage settings and video cache manager are each created on first use
 * and then reused. The parser may read the bandwidth meter, and the cache manager reads the
 * storage settings. By default, the context and feature toggles come from app-wide holders.
 */
package com.vk.media.player

import android.content.Context
import appcontext.AppContextHolder
import bandwidth.BandwidthMeterFactory
import clipsstorage.ClipsVideoStorageSettings
import com.vk.mediastore.storage.ClipsVideoStorage
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import dash.DashManifestParser
import one.video.cache.VideoCacheManager
import playerinit.PlayerInitializer
import app.videocache.VideoCacheFactory

/**
 * Предоставляет зависимости для проигрывания видео.
 * Зависимости регистрируются в [initCaches].
 */
object PlayerCaches {

    /**
     * Регистрирует ленивые провайдеры зависимостей плеера.
     */
    @JvmOverloads
    fun initCaches(
        contextProvider: () -> Context = this.contextProvider,
        clipsVideoStorageSettingsToggleProvider: () -> FeatureToggles.FeatureToggle? = this.clipsPrecacheToggleProvider,
    ) {
        // The context is read right away and captured by every lazy block below.
        val context = contextProvider()

        // измеритель пропускной способности
        val bandwidthMeter by lazy {
            BandwidthMeterFactory.create(context)
        }
        // провайдер битрейта передаётся только при включённом хранилище клипов
        val dashManifestParser by lazy {
            // The meter is only touched when the parser asks for a bitrate, so creating the parser
            // does not force the meter.
            val bitrateProvider: () -> Long = { bandwidthMeter.estimateBitrate() }
            DashManifestParser(
                bitrateProvider = if (!ClipsVideoStorage.isEnabled()) null else bitrateProvider
            )
        }
        // A missing or disabled toggle gives a null jsonObject.
        val clipsVideoStorageSettings by lazy {
            ClipsVideoStorageSettings(
                jsonObject = clipsVideoStorageSettingsToggleProvider()?.takeIf { it.isEnabled }?.params()
            )
        }
        val videoCacheManager by lazy {
            VideoCacheManager(
                context = context,
                cacheFactory = VideoCacheFactory(
                    context = context,
                    clipsVideoStorageSettings = clipsVideoStorageSettings,
                    vkVideoMsgCachingEnabledProvider = videoMsgToggleProvider
                )
            )
        }
        // Each call to initCaches registers a new set of lazy instances.
        PlayerInitializer.register(
            dashManifestParserProvider = { dashManifestParser },
            bandwidthMeterProvider = { bandwidthMeter },
            videoCacheManagerProvider = { videoCacheManager },
            clipsVideoStorageSettingsProvider = { clipsVideoStorageSettings }
        )
    }

    fun getPlayerDependencies(): PlayerDependencies? {
        return null
    }

    /**
     * The toggle is looked up again on every call.
     */
    private val videoMsgToggleProvider: () -> FeatureToggles.FeatureToggle? = {
        FeatureToggles.getToggle(Features.Type.FEATURE_IM_NEW_CACHE_PLAN_VIDEOMSG)
    }

    private val clipsPrecacheToggleProvider: () -> FeatureToggles.FeatureToggle? = {
        FeatureToggles.getToggle(Features.Type.FEATURE_CLIPS_PRECACHE_COUNT)
    }

    private val contextProvider: () -> Context = {
        AppContextHolder.getContext()
    }
}
