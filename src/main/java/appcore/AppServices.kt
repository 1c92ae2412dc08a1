package appcore

import di.Registry
import one.video.cache.VideoCacheManager

/**
 * Services the player pool takes from the app: a clock and the video cache manager that
 * PlayerModule registers.
 */
class AppServices private constructor() {

    val clock = Clock()

    /**
     * Read from the registry on each access.
     */
    val dataSourceFactory: VideoCacheManager
        get() = Registry.videoCacheManager()

    class Clock {
        val nowMs: Long
            get() = System.currentTimeMillis()
    }

    companion object {
        @JvmStatic
        val instance: AppServices by lazy { AppServices() }
    }
}
