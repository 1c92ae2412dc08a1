/*
 * Gson model wrapping a single minimum version number read from min_version.
 */
package com.vk.tv.features.appupdate.domain.entity

import com.google.gson.annotations.SerializedName

data class VersionRequirement(@SerializedName("min_version") val minVersion: Long)
