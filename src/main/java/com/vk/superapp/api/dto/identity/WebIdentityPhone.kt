/*
 * Holds a phone identity card, typed "phone", whose title is the number itself.
 */
package com.vk.superapp.api.dto.identity

data class WebIdentityPhone(
    override val label: WebIdentityLabel,
    val phoneNumber: String,
    override val id: Int,
) : WebIdentityCard() {
    override val type: String get() = "phone"
    override val title: String get() = phoneNumber
}
