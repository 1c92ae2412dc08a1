/*
 * Serializable model pairing two non-null chapter ids: eventChapterId and causedChapterId.
 */
package com.vk.movika.sdk.base.model.karma

import kotlinx.serialization.Serializable

@Serializable
data class Selection(
    val eventChapterId: String,
    val causedChapterId: String,
)
