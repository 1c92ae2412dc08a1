/*
 * The two display states the handler asks for: loading, or labels.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

import com.vk.superapp.api.dto.identity.WebIdentityLabel

interface IdentityListView {
    fun showLoading()
    fun showLabels(labels: List<WebIdentityLabel>)
}
