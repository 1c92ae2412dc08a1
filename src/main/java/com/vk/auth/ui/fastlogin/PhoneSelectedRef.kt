/*
 * Forwards each selected phone string unchanged to the presenter's onPhoneSelected.
 */
package com.vk.auth.ui.fastlogin

internal class PhoneSelectedRef(private val presenter: VkFastLoginPresenter) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        presenter.onPhoneSelected(p1)
    }
}
