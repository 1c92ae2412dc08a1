/*
 * An Rx predicate that keeps only NetworkStatus.Available items, so every item it keeps can be
 * cast to that type without error.
 */
package com.vk.auth.ui.fastlogin

import com.vk.core.utils.newtork.NetworkStatus
import io.reactivex.rxjava3.functions.Predicate

internal object NetworkAvailableFilter : Predicate<Any> {
    override fun test(t: Any): Boolean {
        return t is NetworkStatus.Available
    }

}
