/*
 * Accepts an ad state unless it is NOT_INITIALIZED or INITIALIZING.
 */
package com.vk.dratavan.autoplay

import com.vk.dratavan.ad.AdState

internal val AdStateReadyFilter: Function1<AdState, Boolean> = {
    it != AdState.NOT_INITIALIZED && it != AdState.INITIALIZING
}
