/*
 * Declares the actions a card editor screen can request: deleting a card, loading labels for a
 * card type, and saving an email, phone or address by id.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.api.dto.identity.WebIdentityLabel
import java.util.ArrayList

internal interface IdentityCardActions {
    fun deleteCard(card: WebIdentityCard?)
    fun loadLabels(cardType: String, customLabels: ArrayList<WebIdentityLabel>)
    fun saveEmail(label: WebIdentityLabel, email: String, id: Int)
    fun savePhone(label: WebIdentityLabel, phone: String, id: Int)
    fun saveAddress(label: WebIdentityLabel, country: String, countryId: Int, cityId: Int, address: String, id: Int)
}
