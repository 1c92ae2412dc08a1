package m00

/**
 * Marks a holder of the video player's stored settings (subtitles state); it declares no members.
 */
interface AutoPlayAdsSource
