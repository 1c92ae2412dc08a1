/*
 * Contract for components that attach to the event stream and push derived events to an observer.
 * setup attaches, release detaches, and Factory builds one from a client.
 */
package com.vk.elsalio.interceptors

import com.vk.elsalio.CompletionState
import com.vk.elsalio.ReefClient
import com.vk.elsalio.ReefEvent
import com.vk.elsalio.literx.observable.Observable
import com.vk.elsalio.literx.observable.Observer

interface ReefInterceptor {

    fun setup(
        events: Observable<ReefEvent>,
        observer: Observer<ReefEvent>,
        completionState: CompletionState
    )

    fun release()

    interface Factory {

        fun create(client: ReefClient): ReefInterceptor
    }
}
