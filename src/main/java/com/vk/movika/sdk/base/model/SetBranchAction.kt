/*
 * Declares the serializable, closed set of branch-selecting actions: one names a branch by id, the
 * others name only a selection mode, and all carry the same two flags.
 */
package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

@Serializable
sealed class SetBranchAction : Action() {

    /**
     * Only variant that names its target branch directly.
     */
    @Serializable
    data class Id(
        val branchId: String,
        val shouldOpenNow: Boolean,
        val isDetachContainer: Boolean? = true
    ) : SetBranchAction()

    @Serializable
    data class Default(
        val shouldOpenNow: Boolean,
        val isDetachContainer: Boolean? = true
    ) : SetBranchAction()

    @Serializable
    data class MaxWeight(
        val shouldOpenNow: Boolean,
        val isDetachContainer: Boolean? = true
    ) : SetBranchAction()

    @Serializable
    data class MinWeight(
        val shouldOpenNow: Boolean,
        val isDetachContainer: Boolean? = true
    ) : SetBranchAction()

    @Serializable
    data class Random(
        val shouldOpenNow: Boolean,
        val isDetachContainer: Boolean? = true
    ) : SetBranchAction()

    @Serializable
    data class WeightlessRandom(
        val shouldOpenNow: Boolean,
        val isDetachContainer: Boolean? = true
    ) : SetBranchAction()
}
