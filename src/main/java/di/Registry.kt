package di

import com.vk.media.player.PlayerModule
import one.video.cache.VideoCacheManager

/**
 * Holds the providers of the player's shared dependencies. Nothing is built when they are
 * registered; each is built by its provider on first use.
 */
object Registry {

    private var dashManifestParserProvider: (() -> Any)? = null
    private var bandwidthMutatorProvider: (() -> Any)? = null
    private var bandwidthMeterProvider: (() -> Any)? = null
    private var videoCacheManagerProvider: (() -> VideoCacheManager)? = null
    private var clipsVideoStorageSettingsProvider: (() -> Any)? = null

    fun register(
        dashManifestParser: () -> Any,
        bandwidthMutator: () -> Any,
        bandwidthMeter: () -> Any,
        videoCacheManager: () -> VideoCacheManager,
        clipsVideoStorageSettings: () -> Any
    ) {
        dashManifestParserProvider = dashManifestParser
        bandwidthMutatorProvider = bandwidthMutator
        bandwidthMeterProvider = bandwidthMeter
        videoCacheManagerProvider = videoCacheManager
        clipsVideoStorageSettingsProvider = clipsVideoStorageSettings
    }

    /**
     * PlayerModule registers the providers; a read before that runs its initialization first.
     */
    fun videoCacheManager(): VideoCacheManager {
        if (videoCacheManagerProvider == null) PlayerModule.initialize()
        return checkNotNull(videoCacheManagerProvider) { "PlayerModule registered no video cache manager" }()
    }
}
