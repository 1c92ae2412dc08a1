/*
 * Holds mutable process-wide settings; isEnabled returns false whatever enabled holds.
 */
package data.model

object PollSettings {
    var enabled = false
    var timeoutMillis: Long = 10000

    @JvmStatic
    fun isEnabled(): Boolean {
        return false
    }
}
