/*
 * Root Gson model of the update config, holding version requirements per store plus prompt
 * settings.
 */
package com.vk.tv.features.appupdate.domain.entity

import com.google.gson.annotations.SerializedName

data class TvAppUpdateConfig(@SerializedName("version_requirements") val versionRequirements: VersionRequirements, @SerializedName("update_prompts") val updatePrompts: UpdatePrompts)
