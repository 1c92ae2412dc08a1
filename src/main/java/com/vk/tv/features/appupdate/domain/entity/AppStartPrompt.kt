package com.vk.tv.features.appupdate.domain.entity

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * Maps the "enabled" and "delay" keys onto isEnabled and delay.
 */
data class AppStartPrompt(@ApiFieldName("enabled") val isEnabled: Boolean, @ApiFieldName("delay") val delay: DelayConfig)
