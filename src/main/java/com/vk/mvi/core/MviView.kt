package com.vk.mvi.core

import android.os.Bundle
import android.view.View
import app.contracts.Action2
import app.contracts.Event2
import app.contracts.State
import com.vk.mvi.core.plugin.ViewOwnerPlugin
import com.vk.mvi.core.view.ViewContent

interface MviView<F : Feature<VS, A>, VS : Action2, A : Event2> : ViewOwnerPlugin {

    /**
     * Null until a feature exists; dispatch calls made while it is null are dropped.
     */
    val feature: F?

    fun onCreateFeature(savedInstanceState: Bundle?, initialViewState: State): F

    fun onCreateContent(): ViewContent

    fun onBindViewState(state: VS, view: View)

    /**
     * A no-op by default; override it to react when a feature is attached.
     */
    fun attachFeature(feature: F) = Unit

    /**
     * Notifies the feature about an [Event2] if the feature is exists.
     */
    fun dispatch(action: A) {
        feature?.dispatch(action)
    }

    /**
     * Notifies the feature about an [Event2] if the feature is exists.
     */
    fun dispatch(vararg actions: A) {
        feature?.dispatch(*actions)
    }
}
