/*
 * Serial name "setMaxWeightBranch" action; its args use the shared no-branch type and default to
 * null.
 */
package com.vk.movika.sdk.base.data.dto.actions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("setMaxWeightBranch")
internal data class SetMaxWeightBranchActionDto(
    val args: NoBranchActionArgsDto? = null
) : ActionDto
