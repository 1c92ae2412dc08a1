/*
 * Holds sound accessibility settings, a mono flag, a balance value and hearing aid and captions
 * flags, as Gson-mapped fields that are each nullable with a null default.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class CoreAccessibilitySound(
    @SerializedName("is_mono_sound_enabled") val isMonoSoundEnabled: Boolean? = null,
    @SerializedName("sound_balance") val soundBalance: Float? = null,
    @SerializedName("is_hearing_aid_enabled") val isHearingAidEnabled: Boolean? = null,
    @SerializedName("is_captions_enabled") val isCaptionsEnabled: Boolean? = null
)
