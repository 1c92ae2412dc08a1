/*
 * Gson model pairing the soft-update and hard-update start prompt settings.
 */
package com.vk.tv.features.appupdate.domain.entity

import com.google.gson.annotations.SerializedName

data class StartAppPrompts(@SerializedName("soft_update_prompt") val soft: AppStartPrompt, @SerializedName("hard_update_prompt") val hard: AppStartPrompt)
