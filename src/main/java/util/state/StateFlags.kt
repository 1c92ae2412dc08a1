/*
 * Exposes an enabled property and an active check together.
 */
package util.state

interface StateFlags {
    val isEnabled: Boolean
    fun isActive(): Boolean
}
