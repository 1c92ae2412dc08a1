/*
 * Handler subclass that clears its Rx subscriptions when the view is destroyed.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

class IdentityViewImpl(
    private val fragment: IdentityContract,
) : IdentityCallbackHandler(fragment), IdentityView {

    override fun onDestroyView() {
        flush()
    }
}
