package preload

import com.vk.mediastore.media.VideoCacheIdImpl
import java.util.concurrent.ConcurrentHashMap

/** The preloaders set up so far, one for each kind of video; a later one replaces the earlier. */
object PreloaderRegistry {

    private val preloaders = ConcurrentHashMap<VideoCacheIdImpl, VideoPreloader>()

    fun register(preloader: VideoPreloader) {
        preloaders[preloader.cacheId] = preloader
    }
}
