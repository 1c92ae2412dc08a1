package com.vk.tv.features.appupdate.domain.entity

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * Soft and hard update prompts, each with its own switch and delays.
 */
data class StartAppPrompts(@ApiFieldName("soft_update_prompt") val soft: AppStartPrompt, @ApiFieldName("hard_update_prompt") val hard: AppStartPrompt)
