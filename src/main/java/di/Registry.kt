package di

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
     * Throws until register has been called.
     */
    fun videoCacheManager(): VideoCacheManager =
        checkNotNull(videoCacheManagerProvider) { "Registry.register has not been called" }()
}
