/*
 * Expect action data; its args reuse DefaultArgs and decode as null when missing.
 */
package com.vk.movika.sdk.base.data.dto.actions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("expect")
data class ExpectActionDto(
    val args: DefaultArgs? = null
) : ActionDto
