/*
 * When run, shows the default error string, resolved through the presenter's context, as an error
 * message.
 */
package com.vk.auth.ui.fastlogin

import authres.R

internal class ShowDefaultErrorMessage(private val presenter: VkFastLoginPresenter) : Function0<Unit> {
    override fun invoke() {
        presenter.view.showErrorMessage(presenter.context.getString(R.string.vk_default_error))
    }
}
