/*
 * Serializable pairing of fallback strategy and event arguments; only eventArgs may be omitted
 * from input, defaulting to null.
 */
package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

@Serializable
data class EventWrapper(
    val fallbackStrategy: FallbackStrategy?,
    val eventArgs: EventArgs? = null,
)
