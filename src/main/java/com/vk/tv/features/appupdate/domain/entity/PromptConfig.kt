package com.vk.tv.features.appupdate.domain.entity

import serialization.ApiFieldName

/**
 * Just an on/off switch, used for both the in-settings and on-close prompts.
 */
data class PromptConfig(@ApiFieldName("enabled") val isEnabled: Boolean)
