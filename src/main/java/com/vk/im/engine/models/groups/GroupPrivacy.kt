package com.vk.im.engine.models.groups

/**
 * Who may see a community: anyone, members, or those invited; [id] is the server's code.
 */
enum class GroupPrivacy(val id: Int) {
    OPEN(0),
    CLOSED(1),
    PRIVATE(2);

    fun code(): Int = id
}
