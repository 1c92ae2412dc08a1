package com.vk.bridges

import features.Feature

/**
 * Exposes a single feature per provider instance.
 */
interface FeatureProvider {

    val feature: Feature
}
