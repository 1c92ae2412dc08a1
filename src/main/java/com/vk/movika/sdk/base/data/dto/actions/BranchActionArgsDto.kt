/*
 * Serializable arguments of a branch action; absent fields decode as shouldOpenNow null and
 * isDetachContainer true.
 */
package com.vk.movika.sdk.base.data.dto.actions

import kotlinx.serialization.Serializable

@Serializable
data class BranchActionArgsDto(
    val branchId: String,
    val shouldOpenNow: Boolean? = null,
    val isDetachContainer: Boolean? = true,
)
