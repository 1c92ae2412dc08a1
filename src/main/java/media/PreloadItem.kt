package media

import android.net.Uri
import videosource.VideoSource

/**
 * A video source the preloader may fetch ahead of playback; its bytes are cached under cacheKey.
 */
abstract class PreloadItem(uri: Uri) : VideoSource(uri) {
    abstract val cacheKey: String
}
