/*
 * Lifecycle binder that creates and exposes an optional presenter, binds view state to a View and
 * supplies its view content.
 */
package com.vk.mvi.core

import android.os.Bundle
import android.view.View
import com.vk.mvi.core.plugin.LifecycleBinder
import com.vk.mvi.core.view.ViewContent
import holder.MviAction
import holder.MviState
import holder.MviViewState

interface ViewHost<F : ViewHolderPresenter<VS, A>, VS : MviViewState, A : MviAction> : LifecycleBinder {
    val presenter: F?
    fun createPresenter(bundle: Bundle?, scene: MviState): F
    fun bindView(viewState: VS, view: View)
    fun getViewSet(): ViewContent

    fun onPresenterAttached(presenter: F) {
    }

    /**
     * Drops the action silently while no presenter is set.
     */
    fun dispatchAction(action: A) {
        presenter?.dispatch(action)
    }

}
