package instreamad

/**
 * Stand-in for the instream ad SDK's player contract (an outside SDK that no registry serves): the view
 * that plays an instream ad.
 */
interface InstreamAdPlayer
