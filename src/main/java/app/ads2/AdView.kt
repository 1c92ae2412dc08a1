package app.ads2

/**
 * The ad view of one player; AutoPlayController.getAdView hands it out.
 */
interface AdView
