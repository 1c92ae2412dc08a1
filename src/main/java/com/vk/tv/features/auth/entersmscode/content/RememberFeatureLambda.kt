/*
 * Builds a feature from a stored factory and initial state on every call, ignoring the ScopeHolder
 * argument and casting the result to MviFeature.
 */
package com.vk.tv.features.auth.entersmscode.content

import com.vk.mvi.compose.common.FeatureFactory
import com.vk.mvi.core.base.MviFeature
import mvi.InitialState
import scope.ScopeHolder

private class RememberFeatureLambda(
    private val factory: FeatureFactory,
    private val initialState: InitialState
) : (ScopeHolder) -> MviFeature {
    override fun invoke(scopeHolder: ScopeHolder): MviFeature = factory.create(initialState) as MviFeature
}
