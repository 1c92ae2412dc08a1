package com.vk.mvi.core

import android.os.Bundle
import android.view.View
import com.vk.mvi.core.plugin.ViewOwnerPlugin
import com.vk.mvi.core.view.ViewContent
import holder.MviAction
import holder.MviState
import holder.MviViewState

interface MviView<F : ViewHolderPresenter<VS, A>, VS : MviViewState, A : MviAction> : ViewOwnerPlugin {

    /**
     * Null until a feature exists; dispatch calls made while it is null are dropped.
     */
    val feature: F?

    fun onCreateFeature(savedInstanceState: Bundle?, initialViewState: MviState?): F

    fun onCreateContent(): ViewContent

    fun onBindViewState(state: VS, view: View)

    /**
     * A no-op by default; override it to react when a feature is attached.
     */
    fun attachFeature(feature: F) = Unit

    /**
     * Notifies the feature about an [Event2] if the feature is exists.
     */
    fun sendAction(action: A) {
        feature?.dispatch(action)
    }

    /**
     * Notifies the feature about an [Event2] if the feature is exists.
     */
    fun dispatch(vararg actions: A) {
        feature?.dispatch(*actions)
    }
}
