package com.vk.tv.features.appupdate.domain.entity

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * Root of the update config: per-store version rules plus prompt settings.
 */
data class TvAppUpdateConfig(@ApiFieldName("version_requirements") val versionRequirements: VersionRequirements, @ApiFieldName("update_prompts") val updatePrompts: UpdatePrompts)
