package metrics

/**
 * The stored events and the client that sends them.
 */
class MetricsSender(val storage: MetricsStorage, val client: MetricsClient)
