package adbanner

/**
 * A motion (multi-card) ad banner; AdBannerUiState.AdMotionBannerState holds one and compares by it.
 */
interface MotionBanner
