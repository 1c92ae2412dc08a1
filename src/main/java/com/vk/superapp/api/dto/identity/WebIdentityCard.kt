package com.vk.superapp.api.dto.identity

/**
 * A saved identity card of one type: "phone", "email" or "address". Rows show it as
 * "title · subtitle": the card's value, then its label.
 */
abstract class WebIdentityCard {
    abstract val id: Int
    abstract val label: WebIdentityLabel
    abstract val type: String
    abstract val title: String

    open val subtitle: String
        get() = label.name
}
