package com.vk.movika.sdk.base.model

/**
 * What a user interaction (or an automatic choice) produced: the branch chosen, if any, whether it
 * was chosen automatically and must open now, and the ids of the holder that triggered it.
 */
data class InteractionResult(
    val branchId: String? = null,
    val isAuto: Boolean = false,
    val shouldOpenNow: Boolean = false,
    val chapterId: String? = null,
    val parentId: String? = null,
    val containerId: String? = null,
    val controlId: String? = null,
)
