/*
 * Predicate that rejects NOT_INITIALIZED and INITIALIZING and accepts every other AdState.
 */
package com.vk.dratavan.autoplay

import com.vk.dratavan.ad.AdState

internal object AdStateFilter : (AdState) -> Boolean {
    override fun invoke(state: AdState): Boolean = state != AdState.NOT_INITIALIZED && state != AdState.INITIALIZING
}
