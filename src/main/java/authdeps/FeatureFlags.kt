package authdeps

/**
 * The auth feature flags; a presenter falls back to defaultInstance when AuthConfig gives none.
 */
class FeatureFlags {
    companion object {
        val defaultInstance = FeatureFlags()
    }
}
