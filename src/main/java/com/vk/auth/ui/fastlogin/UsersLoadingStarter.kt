package com.vk.auth.ui.fastlogin

import io.reactivex.rxjava3.disposables.Disposable as c_2

internal class UsersLoadingStarter(
  private val showLoader: Boolean,
  private val presenter: VkFastLoginPresenter
) : Function1<c_2, Unit> {
  override fun invoke(p1: c_2) {
    // With showLoader false nothing happens: no state change and no load.
    if (showLoader) {
      presenter.updateState(VkFastLoginState.UsersLoading)
      presenter.loadUsers()
    }
  }
}
