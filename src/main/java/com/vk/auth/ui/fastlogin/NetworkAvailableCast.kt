/*
 * An Rx mapper that casts each item to NetworkStatus.Available; any other item makes the cast
 * throw ClassCastException.
 */
package com.vk.auth.ui.fastlogin

import com.vk.core.utils.newtork.NetworkStatus
import io.reactivex.rxjava3.functions.Function

internal object NetworkAvailableCast : Function<Any, NetworkStatus.Available> {
    override fun apply(t: Any): NetworkStatus.Available {
        return t as NetworkStatus.Available
    }
}
