package metrics

/**
 * Error reporting settings of the clips video player.
 */
interface ErrorReporter
