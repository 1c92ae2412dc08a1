package analytics

/**
 * Analytics settings of the clips video player; the defaults change nothing.
 */
interface Analytics
