package com.vk.tv.features.appupdate.domain.entity

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * Just an on/off switch, used for both the in-settings and on-close prompts.
 */
data class PromptConfig(@ApiFieldName("enabled") val isEnabled: Boolean)
