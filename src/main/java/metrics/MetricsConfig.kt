package metrics

/**
 * The metrics client's settings, as its URL providers are built with.
 */
class MetricsConfig
