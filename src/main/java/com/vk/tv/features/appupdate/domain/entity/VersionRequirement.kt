package com.vk.tv.features.appupdate.domain.entity

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * A single Long minimum; no upper bound is modelled.
 */
data class VersionRequirement(@ApiFieldName("min_version") val minVersion: Long)
