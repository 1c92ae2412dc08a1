/*
 * Flag check in which isFeatureEnabled answers false for every key unless overridden.
 */
package dratavan.player

interface FeatureFlags {
    fun isFeatureEnabled(key: String): Boolean { return false }
    fun isEnabled(): Boolean
}
