/*
 * Action DTO tagged "setRandomBranch" for polymorphic ActionDto decoding; args default to null, so
 * input may leave them out.
 */
package com.vk.movika.sdk.base.data.dto.actions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("setRandomBranch")
internal data class SetRandomBranchActionDto(
    val args: NoBranchActionArgsDto? = null
) : ActionDto
