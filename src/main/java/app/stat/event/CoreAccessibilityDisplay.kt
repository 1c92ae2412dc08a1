/*
 * Holds display accessibility settings as a Gson-serializable value, with each field written under
 * the JSON key given in its SerializedName annotation.
 */
package app.stat.event

import com.vk.stat.scheme.MobileOfficialAppsCoreAccessibilityStat.CoreAccessibilityColorCorrection
import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so a caller can fill in only the settings it knows.
 */
data class CoreAccessibilityDisplay(
    @SerializedName("brightness")
    val brightness: CoreAccessibilityBrightness? = null,

    @SerializedName("scale")
    val scale: Float? = null,

    @SerializedName("animations")
    val animations: Boolean? = null,

    @SerializedName("color_correction")
    val colorCorrection: CoreAccessibilityColorCorrection? = null
)
