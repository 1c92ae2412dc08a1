package com.vk.tv.features.appupdate.domain.entity

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * One delay per case: critical, authorized and unauthorized; the unit is not defined here.
 */
data class DelayConfig(@ApiFieldName("critical") val critical: Long, @ApiFieldName("authorized") val authorized: Long, @ApiFieldName("unauthorized") val unauthorized: Long)
