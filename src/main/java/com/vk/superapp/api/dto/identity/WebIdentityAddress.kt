package com.vk.superapp.api.dto.identity

/**
 * An address card of the user's identity: the whole address line, the part the user typed, the
 * postal code and the city and country it lies in.
 */
data class WebIdentityAddress(
    override val label: WebIdentityLabel,
    val fullAddress: String,
    val specifiedAddress: String,
    val postalCode: String,
    override val id: Int,
    val cityId: Int,
    val countryId: Int,
) : WebIdentityCard() {
    override val type: String get() = "address"
    override val title: String get() = fullAddress
}
