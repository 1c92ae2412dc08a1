package adbanner

/**
 * Listens to an ad banner; AdBannerView.getListener hands it out.
 */
interface AdBannerListener
