package com.vk.mvi.compose.common

import app.contracts.State
import app.holder.Injectable
import com.vk.mvi.core.Feature

/**
 * Creates a feature seeded with the supplied state, null when no state was saved before;
 * injectable so it can be provided from outside.
 */
interface FeatureFactory<F : Feature<*, *>, S : State> : Injectable {

    fun createFeature(state: S?): F
}
