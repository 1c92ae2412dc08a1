package com.vk.superapp.browser.internal.ui.identity.fragments

import com.vk.api.sdk.exceptions.VKApiException
import com.vk.superapp.api.dto.identity.WebIdentityCardData

/**
 * What the identity card screen shows as its card loads: the card, or the error it failed with.
 */
internal interface IdentityCardCallbacks {
    fun showCard(card: WebIdentityCardData)

    fun showError(e: VKApiException)
}
