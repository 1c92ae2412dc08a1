/*
 * Serializable model holding a list of outcomes and a nullable default chapter id.
 */
package com.vk.movika.sdk.base.model.karma

import kotlinx.serialization.Serializable

@Serializable
data class KarmaData(
    val outcomes: List<Outcome>,
    val defaultChapterId: String?,
)
