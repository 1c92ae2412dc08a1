/*
 * Declares the UI hooks that DynamicUseCaseLoader drives during a load: state hints, messages,
 * loading indicators, error snackbars with a retry callback, action buttons and clearing.
 */
package com.vk.dynamic.core.delegate

import android.view.View
import com.vk.core.dynamic_loader.SplitDynamicLoader

interface DynamicDelegate<UseCase : DynamicUseCase> {
    fun showStateHint(useCase: UseCase, state: SplitDynamicLoader.State, onButtonClick: (View) -> Unit = {})
    fun showMessageRes(messageRes: Int)
    fun showActions(useCase: UseCase, onButtonClick: () -> Unit)
    fun showError(error: Throwable)
    fun setLoading(isLoading: Boolean)
    fun hideLoading()
    /**
     * error is null when load finds the loader not ready.
     */
    fun showErrorSnackbar(useCase: UseCase, error: Throwable?, onButtonClick: () -> Unit)
    fun clear()
}
