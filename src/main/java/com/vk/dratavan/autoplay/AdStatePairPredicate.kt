/*
 * True when both ad states match or the second is INITIALIZING or NO_AD.
 */
package com.vk.dratavan.autoplay

import com.vk.dratavan.ad.AdState

internal val AdStatePairPredicate: Function2<AdState, AdState, Boolean> = { t1, t2 ->
    t1 == t2 ||
        t2 == AdState.INITIALIZING ||
        t2 == AdState.NO_AD
}
