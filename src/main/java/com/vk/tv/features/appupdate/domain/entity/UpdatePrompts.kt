package com.vk.tv.features.appupdate.domain.entity

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * onStart and onInactive share StartAppPrompts, so both carry soft and hard prompts with delays.
 */
data class UpdatePrompts(@ApiFieldName("in_settings_menu") val inSettings: PromptConfig, @ApiFieldName("on_close_app") val onClose: PromptConfig, @ApiFieldName("on_start_app") val onStart: StartAppPrompts, @ApiFieldName("on_inactive") val onInactive: StartAppPrompts)
