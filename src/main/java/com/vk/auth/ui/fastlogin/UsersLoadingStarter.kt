/*
 * A callback that ignores the Disposable it receives. When built with showLoader true, it switches
 * the presenter to UsersLoading and then loads users.
 */
package com.vk.auth.ui.fastlogin

import io.reactivex.rxjava3.disposables.Disposable

internal class UsersLoadingStarter(
  private val showLoader: Boolean,
  private val presenter: VkFastLoginPresenter
) : Function1<Disposable, Unit> {
  override fun invoke(p1: Disposable) {
    // With showLoader false, it neither changes state nor loads.
    if (showLoader) {
      // The state is set before loadUsers runs, so UsersLoading is already active when loading
      // begins.
      presenter.updateState(VkFastLoginState.UsersLoading)
      presenter.loadUsers()
    }
  }
}
