/*
 * The "setMinWeightBranch" action decodes without args too, leaving its shared no-branch args as
 * null.
 */
package com.vk.movika.sdk.base.data.dto.actions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("setMinWeightBranch")
internal data class SetMinWeightBranchActionDto(
    val args: NoBranchActionArgsDto? = null
) : ActionDto
