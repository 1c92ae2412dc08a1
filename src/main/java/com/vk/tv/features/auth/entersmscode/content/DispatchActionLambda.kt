package com.vk.tv.features.auth.entersmscode.content

import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeUiEvent as FeatureAction
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeFeature

/**
 * Passes every action to the feature unchanged, with no filtering.
 */
private class DispatchActionLambda(
    private val feature: TvEnterSmsCodeFeature
) : (FeatureAction) -> Unit {
    override fun invoke(action: FeatureAction) {
        feature.dispatch(action)
    }
}
