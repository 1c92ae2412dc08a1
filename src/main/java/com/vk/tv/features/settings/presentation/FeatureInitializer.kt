/*
 * Adapts a feature factory into a view-model creator: the lambda ignores its argument and builds a
 * feature from the stored initial state.
 */
package com.vk.tv.features.settings.presentation

import com.vk.mvi.core.base.BaseViewModel
import app.contracts.State

class FeatureInitializer (
    private val factory: com.vk.mvi.compose.common.FeatureFactory<*, *>,
    private val initialState: State
) : (Any?) -> BaseViewModel<*, *, *, *> {
    override fun invoke(p1: Any?): BaseViewModel<*, *, *, *> {
        @Suppress("UNCHECKED_CAST")
        return (factory as com.vk.mvi.compose.common.FeatureFactory<*, State>).createFeature(initialState) as BaseViewModel<*, *, *, *>
    }
}
