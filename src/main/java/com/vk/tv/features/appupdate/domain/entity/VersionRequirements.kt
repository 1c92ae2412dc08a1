package com.vk.tv.features.appupdate.domain.entity

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * Google Play and RuStore each hold their own independent soft, hard and critical thresholds.
 */
data class VersionRequirements(@ApiFieldName("google_play") val googlePlay: StoreUpdateRequirements, @ApiFieldName("ru_store") val ruStore: StoreUpdateRequirements)
