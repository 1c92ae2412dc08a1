package com.vk.tv.features.appupdate.domain.entity

import serialization.ApiFieldName

/**
 * A single Long minimum; no upper bound is modelled.
 */
data class VersionRequirement(@ApiFieldName("min_version") val minVersion: Long)
