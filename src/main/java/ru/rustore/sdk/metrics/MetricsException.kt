/*
 * Groups the metrics errors. Database and network failures carry a message and a cause, while
 * SaveMetricsEventError has neither and can only be built within this module.
 */
package ru.rustore.sdk.metrics

abstract class MetricsException(message: String?, cause: Throwable?) :
    Exception(message, cause) {

    class MetricsDbError(message: String, cause: Throwable) :
        MetricsException(message, cause)

    class NetworkError(message: String, cause: Throwable) :
        MetricsException(message, cause)

    class SaveMetricsEventError internal constructor() :
        MetricsException(null, null)

}
