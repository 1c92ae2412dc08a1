/*
 * Contract a screen implements to reflect dynamic feature loading: loading state, errors as a
 * toast or snackbar, state hints, status codes, an actions popup, and clearing all of them.
 */
package com.vk.dynamic.core.delegate

import android.view.View
import com.vk.core.dynamic_loader.DynamicLoadStatus

interface DynamicStateView<UseCase : DynamicUseCase> {

    fun hideLoading()

    fun showErrorToast(error: Throwable)

    fun showErrorSnackbar(useCase: UseCase, error: Throwable, onButtonClick: () -> Unit)

    fun showStateHint(useCase: UseCase, hint: DynamicLoadStatus.State, onClick: (View) -> Unit = {})

    fun showStatusCode(statusCode: Int)

    fun dismissAll()

    fun showActionsPopup(useCase: UseCase, onButtonClick: () -> Unit)

    fun setLoading(isLoading: Boolean)
}
