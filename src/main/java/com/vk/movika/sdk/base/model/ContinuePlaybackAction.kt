/*
 * Serializable action with open-now and detach-container flags; detach defaults to true.
 */
package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

@Serializable
data class ContinuePlaybackAction(
    val shouldOpenNow: Boolean,
    val isDetachContainer: Boolean? = true
) : Action()
