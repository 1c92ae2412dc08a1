/*
 * Serializable Action subtype; a missing isDetachContainer decodes as true, though explicit null
 * stays null.
 */
package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

@Serializable
class SetMaxWeightBranchAction(
    val shouldOpenNow: Boolean,
    val isDetachContainer: Boolean? = true,
) : Action()
