package com.vk.tv.features.appupdate.domain.entity

import serialization.ApiFieldName

/**
 * Google Play and RuStore each hold their own independent soft, hard and critical thresholds.
 */
data class VersionRequirements(@ApiFieldName("google_play") val googlePlay: StoreUpdateRequirements, @ApiFieldName("ru_store") val ruStore: StoreUpdateRequirements)
