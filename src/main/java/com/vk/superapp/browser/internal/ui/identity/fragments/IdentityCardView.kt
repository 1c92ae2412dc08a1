/*
 * Lists the callbacks IdentityCardPresenter uses to report progress, labels, deleted and saved
 * cards, API errors and resets, and to get a context for its toasts.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

import android.content.Context
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.api.dto.identity.WebIdentityLabel

internal interface IdentityCardView {
    fun showError(e: VKApiException)
    fun getContext(): Context?
    fun showCard(card: WebIdentityCard)
    fun showSavedCard(card: WebIdentityCard)
    fun showProgress()
    fun showLabels(labels: List<WebIdentityLabel>)
    fun reset()
}
