/*
 * Carries ringing, notification and haptic vibration flags under snake_case JSON keys; each is
 * nullable and defaults to null, so any subset can be set.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class CoreAccessibilityVibration(
    @SerializedName("is_ringing_vibration_enabled") val isRingingVibrationEnabled: Boolean? = null,
    @SerializedName("is_notification_vibration_enabled") val isNotificationVibrationEnabled: Boolean? = null,
    @SerializedName("is_haptic_vibration_enabled") val isHapticVibrationEnabled: Boolean? = null
)
