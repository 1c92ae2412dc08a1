/*
 * Arguments whose missing isDetachContainer decodes as true, the opposite of the false default in
 * DefaultArgs.
 */
package com.vk.movika.sdk.base.data.dto.actions

import kotlinx.serialization.Serializable

@Serializable
data class NoBranchActionArgsDto(
    val shouldOpenNow: Boolean? = null,
    val isDetachContainer: Boolean? = true
)
