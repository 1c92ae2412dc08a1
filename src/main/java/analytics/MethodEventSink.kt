package analytics

/**
 * Where a JS command reports what happened to a method the mini app called ("show", "allow", "deny").
 */
interface MethodEventSink {
    fun trackEvent(method: String, event: String)

    fun logEvent(method: String, event: String) = trackEvent(method, event)
}
