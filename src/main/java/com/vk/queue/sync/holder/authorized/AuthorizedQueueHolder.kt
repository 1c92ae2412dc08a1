/*
 * Keeps one SyncManager per user id, built lazily and dropped when the sessions snapshot reports a
 * logout. A listener registered at construction feeds each change to onEvent, which removes the
 * logged-out user's entry. getOrCreate and remove share the concurrent map with that listener.
 */
package com.vk.queue.sync.holder.authorized

import app.session.SessionChange
import app.session.SessionResolver
import app.sessions.SessionsChangeData
import app.sessions.SessionsSnapshot
import app.syncapi.QueueSyncManagerParams
import app.syncapi.Subscriber
import app.fenrifen.UserRequestHandler
import com.vk.dto.common.id.UserId
import com.vk.queue.sync.SyncManager
import java.util.concurrent.ConcurrentHashMap

class AuthorizedQueueHolder(
    private val factory: QueueSyncManagerParams,
    private val sessionProvider: SessionsSnapshot
) {

    private val holders = ConcurrentHashMap<UserId, Subscriber>()

    init {
        sessionProvider.addListener {
            onEvent(it)
        }
    }

    private fun onEvent(changes: SessionsChangeData) {
        val sessionChange = SessionResolver(changes).resolveChange()
        if (sessionChange is SessionChange.Logout) {
            val id = sessionChange.logoutId
            if (id != null) {
                // The logout id is wrapped in a request so removal goes through the same path as
                // outside callers.
                remove(UserRequestHandler.UserRequest.SingleUserRequest { id })
            }
        }
    }

    fun getOrCreate(request: UserRequestHandler.UserRequest.SingleUserRequest): Subscriber {
        val userId = request.userIdProvider()
        val instance = holders[userId]
        if (instance != null) return instance
        val instanceNew = SyncManager(
            request.userIdProvider,
            factory.apiManagerProvider,
            factory.executor,
            factory.queueLogger,
            factory.interruptionLoggerProvider,
        ) {
            sessionProvider
        }
        // If another thread stored a manager for this id first, putIfAbsent returns that one and
        // the new one is discarded, so the id keeps one instance.
        return holders.putIfAbsent(userId, instanceNew) ?: instanceNew
    }

    fun remove(request: UserRequestHandler.UserRequest.SingleUserRequest) {
        holders.remove(request.userIdProvider())
    }
}
