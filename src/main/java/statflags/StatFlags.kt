package statflags

import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features

/**
 * Which network statistics are collected: the media ones (images, audio) with the media
 * statistics toggle, the common network ones with the benchmark statistics toggle.
 */
object StatFlags {

    @JvmStatic
    fun isAudioEnabled(): Boolean = FeatureToggles.isFeatureEnabled(Features.Type.FEATURE_APP_STATISTIC_MEDIA)

    @JvmStatic
    fun isImagesEnabled(): Boolean = FeatureToggles.isFeatureEnabled(Features.Type.FEATURE_APP_STATISTIC_MEDIA)

    @JvmStatic
    fun isNetworkEnabled(): Boolean = FeatureToggles.isFeatureEnabled(Features.Type.FEATURE_APP_STATISTIC_BENCHMARK)
}
