package analytics

/**
 * Analytics sink a player is given through setAnalytics; the player keeps and hands it on.
 */
interface Analytics
