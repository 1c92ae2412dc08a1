/*
 * Serializable Action subtype where shouldOpenNow is required and isDetachContainer becomes true
 * when omitted.
 */
package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

@Serializable
class SetDefaultBranchAction(
    val shouldOpenNow: Boolean,
    val isDetachContainer: Boolean? = true,
) : Action()
