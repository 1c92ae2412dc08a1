/*
 * Gson model for one store's requirements, holding the minimum versions for soft, hard and
 * critical updates.
 */
package com.vk.tv.features.appupdate.domain.entity

import com.google.gson.annotations.SerializedName

data class StoreUpdateRequirements(@SerializedName("soft_update") val softUpdate: VersionRequirement, @SerializedName("hard_update") val hardUpdate: VersionRequirement, @SerializedName("critical_update") val criticalUpdate: VersionRequirement)
