package playerpool

import com.vk.tv.base.toggles.TvAppFeatures

/**
 * The shared preview player pool is used only while the cards play previews (trailers of the
 * showcase or live stream previews).
 */
fun isPlayerPoolEnabled(): Boolean =
    TvAppFeatures.Type.FEATURE_SMART_TV_SHOWCASE_TRAILER.isEnabled() ||
        TvAppFeatures.Type.FEATURE_SMART_TV_STREAM_PREVIEW.isEnabled()
