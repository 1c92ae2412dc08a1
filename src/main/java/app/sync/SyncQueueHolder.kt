/*
 * Builds and caches one SyncManager as the Subscriber queue, wiring the shared dependencies and a
 * SyncRequestFactory that publishes through this holder's StringSubjectHolder. getOrCreateQueue is
 * synchronized, so concurrent callers cannot build two managers. The user id and name providers
 * are taken from the first request only; later requests get the cached queue and their providers
 * go unused.
 */
package app.sync

import app.syncapi.QueueSyncManagerParams
import app.syncapi.Subscriber
import app.fenrifen.UserRequestHandler.UserRequest.UserWithNameRequest
import app.syncrequest.SyncRequestFactory
import com.vk.dto.common.id.UserId
import com.vk.queue.sync.SyncManager

class SyncQueueHolder(
    val dependencies: QueueSyncManagerParams
) {

    /**
     * One subject holder per SyncQueueHolder, handed to the request factory.
     */
    private val subjectHolder = StringSubjectHolder()
    private var queue: Subscriber? = null

    @Synchronized
    fun getOrCreateQueue(request: UserWithNameRequest): Subscriber {
        var queue = this.queue
        if (queue == null) {
            // Reached only while no queue exists; createQueue also assigns the field, so the next
            // call returns this same instance.
            queue = createQueue(request.userIdProvider, request.nameProvider)
        }
        return queue
    }

    private fun createQueue(
        userIdProvider: () -> UserId,
        nameProvider: () -> String
    ): Subscriber {
        // The same userIdProvider goes to both the manager and its request factory, so both see
        // one owner.
        this.queue = SyncManager(
            ownerUserId = userIdProvider,
            apiManagerProvider = dependencies.apiManagerProvider,
            executor = dependencies.executor,
            queueLogger = dependencies.queueLogger,
            interruptionLoggerProvider = dependencies.interruptionLoggerProvider,
            requestFactory = SyncRequestFactory(
                ownerUserIdProvider = userIdProvider,
                ownerNameProvider = nameProvider,
                apiManagerProvider = dependencies.apiManagerProvider,
                executor = dependencies.executor,
                subjectHolder = subjectHolder
            )
        )
        return this.queue!!
    }
}
