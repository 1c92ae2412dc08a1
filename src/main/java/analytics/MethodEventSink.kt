package analytics

/**
 * Where a mini app's bridge reports the methods its page calls, and what happened to a method that
 * asked the user ("show", "allow", "deny").
 */
interface MethodEventSink {
    fun trackEvent(method: String, event: String)

    fun logEvent(method: String, event: String) = trackEvent(method, event)

    /**
     * The page called this method.
     */
    fun onNewCommand(method: String)

    fun send(method: String) = onNewCommand(method)

    fun sendEvent(method: String) = onNewCommand(method)

    fun trackMethodCall(method: String) = onNewCommand(method)

    fun onTermsClick() = trackEvent(CONSENT, "terms_click")

    fun onPolicyClick() = trackEvent(CONSENT, "policy_click")

    fun onAppTermsClick() = trackEvent(CONSENT, "app_terms_click")

    fun onAppPolicyClick() = trackEvent(CONSENT, "app_policy_click")

    fun onConsentSkipped() = trackEvent(CONSENT, "skip")

    fun onAllowClick() = trackEvent(CONSENT, "allow")

    fun onHide() = trackEvent(CONSENT, "hide")

    fun onScopesShown() = trackEvent(CONSENT, "scopes_shown")

    private companion object {
        const val CONSENT = "consent"
    }
}
