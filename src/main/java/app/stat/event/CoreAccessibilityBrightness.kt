/*
 * Gson-mapped brightness record with optional integer min and max and a float current value.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class CoreAccessibilityBrightness(
    @SerializedName("min") val min: Int? = null,
    @SerializedName("max") val max: Int? = null,
    @SerializedName("current") val current: Float? = null
)
