/*
 * Gson model holding separate update requirements for the stores keyed google_play and ru_store.
 */
package com.vk.tv.features.appupdate.domain.entity

import com.google.gson.annotations.SerializedName

data class VersionRequirements(@SerializedName("google_play") val googlePlay: StoreUpdateRequirements, @SerializedName("ru_store") val ruStore: StoreUpdateRequirements)
