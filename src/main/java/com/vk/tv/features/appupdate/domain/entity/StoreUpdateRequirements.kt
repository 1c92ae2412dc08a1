package com.vk.tv.features.appupdate.domain.entity

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * Minimum versions for soft, hard and critical updates within one store.
 */
data class StoreUpdateRequirements(@ApiFieldName("soft_update") val softUpdate: VersionRequirement, @ApiFieldName("hard_update") val hardUpdate: VersionRequirement, @ApiFieldName("critical_update") val criticalUpdate: VersionRequirement)
