/*
 * Two name kinds, each with a private string value; the companion declares nothing.
 */
package com.vk.dto.user

enum class UserNameType(private val value: String) {
    VK("vk"),
    CONTACT("contact");

    companion object
}
