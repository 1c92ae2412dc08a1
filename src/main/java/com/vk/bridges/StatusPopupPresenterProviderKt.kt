/*
 * Delegates to the provider's Lazy value, and throws until statusPopupPresenterProvider is
 * assigned.
 */
package com.vk.bridges

lateinit var statusPopupPresenterProvider: Lazy<StatusPopupPresenter>

val statusPopupPresenter: StatusPopupPresenter
    get() = statusPopupPresenterProvider.value
