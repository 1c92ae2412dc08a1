package features

/**
 * The live features' switches. The per-user blacklist is off, so blocked authors of signed-out
 * viewing stay in the anonymous cache.
 */
class FeatureFlags(private val userSpecificBlacklist: Boolean = false) {

    fun isUserSpecificBlacklistEnabled(): Boolean = userSpecificBlacklist

    companion object {
        val instance = FeatureFlags()
    }
}
