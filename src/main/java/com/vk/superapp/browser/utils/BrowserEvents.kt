package com.vk.superapp.browser.utils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The bus on which the host's editors report to the open mini apps (clip uploads, ...).
 */
class BrowserEvents private constructor() {
    private val subject = PublishSubject.create<Any>()

    fun events(): Observable<Any> = subject

    fun post(event: Any) = subject.onNext(event)

    companion object {
        private val INSTANCE = BrowserEvents()

        @JvmStatic
        fun instance(): BrowserEvents = INSTANCE
    }
}
