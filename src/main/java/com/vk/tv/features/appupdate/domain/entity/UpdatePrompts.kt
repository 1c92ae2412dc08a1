/*
 * Gson model of where update prompts appear: in settings, on close, on start and on inactivity.
 * The inactivity prompts reuse the start-prompt shape.
 */
package com.vk.tv.features.appupdate.domain.entity

import com.google.gson.annotations.SerializedName

data class UpdatePrompts(@SerializedName("in_settings_menu") val inSettings: PromptConfig, @SerializedName("on_close_app") val onClose: PromptConfig, @SerializedName("on_start_app") val onStart: StartAppPrompts, @SerializedName("on_inactive") val onInactive: StartAppPrompts)
