package app.ads2

/**
 * The data of the ad a player starts, handed to its listeners with the [AdView] that shows it.
 */
interface AdData
