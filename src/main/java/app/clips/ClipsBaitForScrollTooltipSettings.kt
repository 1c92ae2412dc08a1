/*
 * Scroll-tooltip settings with an on flag, a chance and an interval in seconds; DEFAULT is off,
 * with every number zero.
 */
package app.clips

data class ClipsBaitForScrollTooltipSettings(
    val isOn: Boolean,
    val chance: Double,
    val showIntervalSec: Int
) {

    companion object {
        val DEFAULT = ClipsBaitForScrollTooltipSettings(
            isOn = false,
            chance = 0.0,
            showIntervalSec = 0
        )
    }

}
