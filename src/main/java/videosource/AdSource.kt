package videosource

/**
 * A source that stands for an ad break; its interstitial holds the ads and their timing.
 */
interface AdSource {
    val interstitial: Interstitial?
}
