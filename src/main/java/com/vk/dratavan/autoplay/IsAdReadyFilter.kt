/*
 * Treats an ad state as ready once it is neither NOT_INITIALIZED nor INITIALIZING.
 */
package com.vk.dratavan.autoplay

import com.vk.dratavan.ad.AdState

object IsAdReadyFilter : (AdState) -> Boolean {
    override fun invoke(state: AdState): Boolean {
        return state != AdState.NOT_INITIALIZED && state != AdState.INITIALIZING
    }
}
