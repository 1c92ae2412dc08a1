/*
 * Holds a footer with an optional type, action, text and user IDs, each defaulting to null so any
 * can be absent.
 */
package com.vk.internal.api.aliexpress.dto

import com.vk.dto.common.id.UserId
import ef.c_2
import api.Action

data class AliexpressSocialFooter(
    @c_2("type")
    val type: Type? = null,

    @c_2("action")
    val action: Action? = null,

    @c_2("text")
    val text: String? = null,

    /**
     * User IDs
     */
    @c_2("user_ids")
    val userIds: List<UserId>? = null
) {
    /**
     * Each constant keeps its key string in value.
     */
    enum class Type(private val value: String) {

        @c_2("aliexpress_carousel")
        ALIEXPRESS_CAROUSEL("aliexpress_carousel")
    }
}
