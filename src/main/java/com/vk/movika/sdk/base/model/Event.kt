/*
 * Serializable pairing of a free-form string type with its Action.
 */
package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

@Serializable
data class Event(
    val type: String,
    val action: Action
)
