/*
 * Gives an alpha multiplier: 1 when enabled, 0.64 when disabled.
 */
package app.ui.defaults

object AlphaDefaults {
    fun alphaFor(enabled: Boolean): Float {
        return if (enabled) 1f else 0.64f
    }
}
