/*
 * Gson model for one start prompt, holding an enabled flag plus per-case delays.
 */
package com.vk.tv.features.appupdate.domain.entity

import com.google.gson.annotations.SerializedName

data class AppStartPrompt(@SerializedName("enabled") val isEnabled: Boolean, @SerializedName("delay") val delay: DelayConfig)
