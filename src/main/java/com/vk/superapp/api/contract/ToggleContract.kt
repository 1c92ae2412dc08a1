package com.vk.superapp.api.contract

import io.reactivex.rxjava3.core.Observable as n_2

/**
 * Each check takes a Long timeout and reports its result as n_2<Boolean>.
 */
interface ToggleContract {
    fun checkPrivacy(timeout: Long): n_2<Boolean>
    fun checkNotifications(timeout: Long): n_2<Boolean>
    fun checkSuggestions(timeout: Long): n_2<Boolean>
}
