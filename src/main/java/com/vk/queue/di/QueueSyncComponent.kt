package com.vk.queue.di

import app.fenrifen.UserRequestHandler
import app.syncapi.Subscriber
import com.vk.di.component.DiUnscopedComponent

/**
 * The event-queue sync of the current user, and the per-user queues of related profiles.
 */
interface QueueSyncComponent : DiUnscopedComponent {
    fun subscriber(): Subscriber

    val queueSyncManager: UserRequestHandler
}
