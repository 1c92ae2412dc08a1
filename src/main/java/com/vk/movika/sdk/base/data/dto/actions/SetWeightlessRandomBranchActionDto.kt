/*
 * Action DTO tagged "setWeightlessRandomBranch" for polymorphic ActionDto decoding; args default
 * to null, so serialized input may omit them entirely.
 */
package com.vk.movika.sdk.base.data.dto.actions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("setWeightlessRandomBranch")
internal data class SetWeightlessRandomBranchActionDto(
    val args: NoBranchActionArgsDto? = null
) : ActionDto
