/*
 * Lists the three user states, each holding a lowercase string value.
 */
package com.vk.superapp.sessionmanagment.api.domain

public enum class UserState(private val value: String) {
    NORMAL("normal"),
    BLOCKED("blocked"),
    DEACTIVATED("deactivated");

    public companion object
}
