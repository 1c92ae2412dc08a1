/*
 * Process-wide mutable network switches and timeouts; every flag starts false, with a 10,000 ms
 * connect timeout and a 1,000 ms read timeout.
 */
package app.errors

object NetworkConfig {

    var enabled: Boolean = false
    var connectTimeoutMs: Int = 10000
    var readTimeoutMs: Int = 1000
    var retryEnabled: Boolean = false
    var cacheEnabled: Boolean = false
    var prefetchEnabled: Boolean = false
    var loggingEnabled: Boolean = false
    var renderThreadEnabled: Boolean = false

}
