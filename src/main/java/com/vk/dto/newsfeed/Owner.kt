package com.vk.dto.newsfeed

import com.vk.dto.common.id.UserId

/**
 * The author of a piece of content, a user or a community: its id, the name to show, its photo
 * address and, for users, the first name.
 */
class Owner(
    val id: UserId = UserId.DEFAULT,
    val name: String? = null,
    val photo: String? = null,
    val firstName: String? = null
) {
    override fun toString(): String = "Owner(id=$id, name=$name)"
}
