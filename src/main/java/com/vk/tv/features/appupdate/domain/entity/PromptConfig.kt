/*
 * Gson model for a prompt that carries only an enabled flag.
 */
package com.vk.tv.features.appupdate.domain.entity

import com.google.gson.annotations.SerializedName

data class PromptConfig(@SerializedName("enabled") val isEnabled: Boolean)
