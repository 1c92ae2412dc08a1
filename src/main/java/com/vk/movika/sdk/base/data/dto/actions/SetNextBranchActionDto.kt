/*
 * Action DTO that carries BranchActionArgsDto; its required args must appear in the input, and the
 * serial name "setNextBranch" tags it among ActionDto types.
 */
package com.vk.movika.sdk.base.data.dto.actions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("setNextBranch")
internal data class SetNextBranchActionDto(
    val args: BranchActionArgsDto
) : ActionDto
