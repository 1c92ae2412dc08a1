/*
 * Carries the app and system font scales plus the high-contrast text state, each named for JSON by
 * SerializedName and each allowed to be null.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class CoreAccessibilityFont(
    @SerializedName("app_font_scale")
    val appFontScale: Float? = null,

    @SerializedName("system_font_scale")
    val systemFontScale: Float? = null,

    @SerializedName("is_high_contrast_text_enabled")
    val isHighContrastTextEnabled: Boolean? = null
)
