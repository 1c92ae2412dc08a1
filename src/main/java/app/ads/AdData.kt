/*
 * Pairs a banner's data with its optional playback progress.
 */
package app.ads

data class AdData(
        val bannerData: AdBannerData,
        val adProgress: AdProgress?
)
