/*
 * Starts a feature by sending its initial action, with no saved-state check.
 */
package com.vk.mvi.compose.common

import feature.FeatureWrap

internal fun initFeature(featureWrap: FeatureWrap<*, Any, Any, *>) {
    featureWrap.sendInitialAction()
}
