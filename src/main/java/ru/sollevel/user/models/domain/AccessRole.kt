/*
 * Channel access roles, each paired with a string value.
 */
package ru.sollevel.user.models.domain

enum class AccessRole(val value: String) {
    OWNER("owner"),
    ADMIN("channel_admin"),
    MODERATOR("channel_moderator"),
    CHAT_MODERATOR("channel_chat_moderator"),
    NONE("");
}
