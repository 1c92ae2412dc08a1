/*
 * Models the "setDefaultBranch" action, whose shared no-branch args are optional and null when
 * missing.
 */
package com.vk.movika.sdk.base.data.dto.actions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("setDefaultBranch")
internal data class SetDefaultBranchActionDto(
    val args: NoBranchActionArgsDto? = null
) : ActionDto
