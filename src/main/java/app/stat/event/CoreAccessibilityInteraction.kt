/*
 * Records which interaction accessibility features are switched on, as nullable flags keyed for
 * Gson by SerializedName, and nests the vibration settings as a CoreAccessibilityVibration object.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

/**
 * All parameters default to null, so callers set only the flags they have read, and the vibration
 * value serializes as a nested JSON object.
 */
data class CoreAccessibilityInteraction(
    @SerializedName("is_magnification_enabled")
    val isMagnificationEnabled: Boolean? = null,

    @SerializedName("is_select_to_speak_enabled")
    val isSelectToSpeakEnabled: Boolean? = null,

    @SerializedName("is_switch_access_enabled")
    val isSwitchAccessEnabled: Boolean? = null,

    @SerializedName("is_big_mouse_pointer_enabled")
    val isBigMousePointerEnabled: Boolean? = null,

    @SerializedName("is_accessibility_menu_enabled")
    val isAccessibilityMenuEnabled: Boolean? = null,

    @SerializedName("is_talkback_enabled")
    val isTalkbackEnabled: Boolean? = null,

    @SerializedName("is_one_hand_mode_enabled")
    val isOneHandModeEnabled: Boolean? = null,

    @SerializedName("vibration")
    val vibration: CoreAccessibilityVibration? = null
)
