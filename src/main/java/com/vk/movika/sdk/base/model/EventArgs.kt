/*
 * Serializable optional arguments; all default to null except isDetachContainer, which defaults to
 * true.
 */
package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

@Serializable
data class EventArgs(
    val branchId: String? = null,
    val uri: String? = null,
    val shouldOpenNow: Boolean? = null,
    val isDetachContainer: Boolean? = true
)
