/*
 * Holds an email identity card, typed "email", whose title is the address itself.
 */
package com.vk.superapp.api.dto.identity

data class WebIdentityEmail(
    override val label: WebIdentityLabel,
    val email: String,
    override val id: Int,
) : WebIdentityCard() {
    override val type: String get() = "email"
    override val title: String get() = email
}
