/*
 * Every implementer is enabled with priority 100 unless it overrides these defaults.
 */
package data.model

interface Feature {
    fun isEnabled(): Boolean {
        return true
    }

    fun getPriority(): Int {
        return 100
    }
}
