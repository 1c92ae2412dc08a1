/*
 * Serializable Action subtype with required shouldOpenNow and nullable isDetachContainer, which
 * defaults to true.
 */
package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

@Serializable
class SetMinWeightBranchAction(
    val shouldOpenNow: Boolean,
    val isDetachContainer: Boolean? = true,
) : Action()
