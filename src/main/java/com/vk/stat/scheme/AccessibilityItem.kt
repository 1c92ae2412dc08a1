/*
 * Carries one benchmark record of accessibility settings, split into display, font, interaction
 * and sound groups, each serialized by Gson under its own key.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName
import app.stat.event.CoreAccessibilityDisplay
import app.stat.event.CoreAccessibilityFont
import app.stat.event.CoreAccessibilityInteraction
import app.stat.event.CoreAccessibilitySound

/**
 * Every group defaults to null, so callers may set any subset and the class can be built with no
 * arguments.
 */
data class AccessibilityItem(
    @SerializedName("display")
    val display: CoreAccessibilityDisplay? = null,
    @SerializedName("font")
    val font: CoreAccessibilityFont? = null,
    @SerializedName("interaction")
    val interaction: CoreAccessibilityInteraction? = null,
    @SerializedName("sound")
    val sound: CoreAccessibilitySound? = null
) : SchemeStat.EventBenchmarkMain.BenchmarkEventItem {
    override fun toString(): String =
        "TypeAccessibilityItem(display=$display, font=$font, interaction=$interaction, sound=$sound)"
}
