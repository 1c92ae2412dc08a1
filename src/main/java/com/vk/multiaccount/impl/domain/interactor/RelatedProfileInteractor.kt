/*
 * Keeps one sync subscription open per signed-in user and republishes each event it delivers,
 * tagged with that user's id, on a shared changes stream. The constructor registers a
 * session-change listener and then subscribes every user already in the snapshot. Added sessions
 * are subscribed and logouts cancelled through handleEvent. activeRequests is the shared map that
 * links each user id to its running task so it can be cancelled later.
 */
package com.vk.multiaccount.impl.domain.interactor

import com.vk.dto.common.id.UserId
import com.vk.log.L
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.core.Observable
import com.vk.tv.features.auth.profile.data.ChildModeQueueEvent
import app.session.SessionChange
import app.session.SessionResolver
import app.sessions.SessionsChangeData
import app.sessions.SessionsSnapshot
import app.syncapi.Subscriber
import app.syncapi.SyncTask
import app.fenrifen.UserRequestHandler
import app.tvusers.toUserIds
import java.util.concurrent.ConcurrentHashMap

class RelatedProfileInteractor(
    private val accountRepository: SessionsSnapshot,
    private val profileRequestFactory: UserRequestHandler,
) {

    data class RelatedProfileChange(
        val masterUserId: UserId,
        val event: ChildModeQueueEvent.ChildModeEvent
    )

    /**
     * A PublishSubject hands collectors only the events emitted after they subscribe, so earlier
     * events are not replayed.
     */
    private val changesSubject = PublishSubject.create<RelatedProfileChange>()
    val changes: Observable<RelatedProfileChange> = changesSubject

    /**
     * Holds the running task for each subscribed user so unsubscribe can find it and cancel it.
     */
    private val activeRequests = ConcurrentHashMap<UserId, SyncTask>()

    init {
        accountRepository.addListener {
            handleEvent(it)
        }

        accountRepository.sessionItems.toUserIds().forEach { subscribe(it) }
    }

    private fun handleEvent(event: SessionsChangeData) {
        when (val change = SessionResolver(event).resolveChange()) {
            is SessionChange.Added -> {
                // The added id is acted on only if the current snapshot still lists it.
                if (accountRepository.sessionItems.toUserIds().contains(change.addedId)) {
                    subscribe(change.addedId)
                }
            }
            is SessionChange.Logout -> {
                unsubscribe(change.logoutId)
            }
            is SessionChange.SessionsSwitch -> {
            }
            is SessionChange.Default -> {
            }
        }
    }

    fun subscribe(userId: UserId) {
        // Cancels and drops any earlier task for this id first, so a repeated call replaces that
        // task rather than leaving it running with no entry in the map.
        unsubscribe(userId)

        val request = run {
            profileRequestFactory.handle(
                UserRequestHandler.UserRequest.SingleUserRequest {
                    userId
                }
            ).subscribe(
                ChildModeQueueEvent(userId.value),
                onNext = { event ->
                    changesSubject.onNext(RelatedProfileChange(userId, event))
                },
                onError = L::e,
            )
        }

        activeRequests[userId] = request
    }

    fun unsubscribe(userId: UserId) {
        // remove returns null for an id with no task, so the call does nothing then, and a task
        // that is already cancelled is not cancelled again.
        activeRequests.remove(userId)?.takeIf { !it.isCancelled }?.cancel()
    }
}
