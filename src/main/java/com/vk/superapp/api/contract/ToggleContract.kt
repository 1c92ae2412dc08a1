package com.vk.superapp.api.contract

import io.reactivex.rxjava3.core.Observable

/**
 * Each check takes a Long timeout and reports its result as Observable<Boolean>.
 */
interface ToggleContract {
    fun checkPrivacy(timeout: Long): Observable<Boolean>
    fun checkNotifications(timeout: Long): Observable<Boolean>
    fun checkSuggestions(timeout: Long): Observable<Boolean>
}
