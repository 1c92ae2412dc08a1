package com.vk.auth.ui.fastlogin

import com.vk.core.utils.newtork.NetworkStatus
import io.reactivex.rxjava3.functions.Predicate as i_2

/**
 * Passes only NetworkStatus.Available; null and any other status are dropped.
 */
internal object NetworkAvailableFilter : i_2<Any> {
    override fun test(t: Any): Boolean {
        return t is NetworkStatus.Available
    }

}
