/*
 * Serializable data record pairing a branch identifier with an auto-select flag.
 */
package com.vk.movika.sdk.base.model.history

import kotlinx.serialization.Serializable

@Serializable
data class HistoryBranch(
    val branchId: String,
    val autoSelect: Boolean
)
