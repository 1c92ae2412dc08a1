/*
 * A no-argument callback that asks the presenter's view to retry loading users.
 */
package com.vk.auth.ui.fastlogin

internal class RetryUsersLoad(private val presenter: VkFastLoginPresenter) : Function0<Unit> {
    override fun invoke() {
        presenter.view.retryUsersLoad()
    }
}
