package network

/**
 * Network statistics settings of the clips video player.
 */
interface NetworkStats
