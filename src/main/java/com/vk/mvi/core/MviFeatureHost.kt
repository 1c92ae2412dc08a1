package com.vk.mvi.core

import android.os.Bundle
import android.view.View
import com.vk.mvi.core.plugin.MviPlugin
import com.vk.mvi.core.view.ViewContent
import com.vk.mvi.core.data.MviAction
import com.vk.mvi.core.data.MviRenderState
import com.vk.mvi.core.data.MviState

/**
 * feature is nullable, so a host can exist before or without a feature.
 */
interface MviFeatureHost<F: MviFeature<VS, A>, VS : MviRenderState, A : MviAction> : MviPlugin {

    /**
     * Actual view of the feature.
     */
    val view: ViewContent

    /**
     * The host's feature.
     */
    val feature: F?

    /**
     * Creates the host's feature.
     *
     * @param savedState saved state
     * @param state state
     */
    fun createFeature(savedState: Bundle?, state: MviState?): F

    /**
     * Bind host to the view.
     */
    fun bindView(viewState: VS, view: View)

    /**
     * Empty by default; override to react when a feature is attached.
     */
    fun onFeatureAttached(feature: F) {}

    /**
     * Dispatches an action upstream to the feature.
     */
    fun dispatchAction(action: A) {
        // With no feature, the action is dropped without error.
        feature?.dispatch(action)
    }
}
