/*
 * Serializable Action carrying a target branch id, an open-now flag and a detach flag defaulting
 * to true.
 */
package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

@Serializable
public class SetNextBranchAction(
    public val branchId: String,
    public val shouldOpenNow: Boolean,
    public val isDetachContainer: Boolean? = true,
) : Action()
