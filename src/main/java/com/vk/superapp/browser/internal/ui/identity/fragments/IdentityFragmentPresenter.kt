/*
 * Presenter for the identity card screen whose retry just calls the inherited dispose.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

internal class IdentityFragmentPresenter(
    private val presenterView: IdentityCardScreen
) : IdentityCardPresenter(presenterView), IdentityFragmentApi {

    override fun retry() {
        dispose()
    }

}
