package loading

/**
 * What a player controller hands its owner with a content load request
 * (PlayerCallbacks.loadContent); BasePlayerController passes its ContentLoadCallback as one.
 */
interface ContentLoadOptions
