package clipscache

import com.vk.toggle.Features

/**
 * Whether clips are kept in their own video cache, read from the clips cache toggle when got.
 */
class ClipsCacheSettings(private val clipsCacheEnabled: Boolean) {

    fun isClipsCacheEnabled(): Boolean = clipsCacheEnabled

    companion object {
        fun get(): ClipsCacheSettings = ClipsCacheSettings(Features.Type.FEATURE_CLIPS_FEED_NEW_CACHE.isEnabled())
    }
}
