/*
 * Adapts the presenter's askUserForCredentials into a one-argument function and forwards each
 * credentials value unchanged.
 */
package com.vk.auth.ui.fastlogin

import com.vk.superapp.api.dto.auth.VkAuthCredentials

internal class AskUserForCredentialsRef(private val presenter: VkFastLoginPresenter) : Function1<com.vk.superapp.api.dto.auth.VkAuthCredentials, Unit> {
    override fun invoke(p1: VkAuthCredentials) {
        presenter.askUserForCredentials(p1)
    }
}
