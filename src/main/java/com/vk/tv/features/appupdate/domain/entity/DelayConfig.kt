/*
 * Gson model with delay values for the critical, authorized and unauthorized cases.
 */
package com.vk.tv.features.appupdate.domain.entity

import com.google.gson.annotations.SerializedName

data class DelayConfig(@SerializedName("critical") val critical: Long, @SerializedName("authorized") val authorized: Long, @SerializedName("unauthorized") val unauthorized: Long)
