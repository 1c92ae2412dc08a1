package com.vk.multiaccount.impl.domain.interactor

import com.vk.dto.common.id.UserId
import com.vk.log.L
import io.reactivex.rxjava3.subjects.d_2
import io.reactivex.rxjava3.core.Observable as l_2
import profileevents.ProfileEventSource
import app.session.SessionChange
import app.session.SessionResolver
import app.sessions.SessionsChangeData
import app.sessions.SessionsSnapshot
import app.syncapi.Subscriber
import syncapi.SyncRequest
import app.fenrifen.UserRequestHandler
import userids.toUserIds
import java.util.concurrent.ConcurrentHashMap

internal class RelatedProfileInteractor(
    private val accountRepository: SessionsSnapshot,
    private val profileRequestFactory: UserRequestHandler,
) {

    data class RelatedProfileChange(
        val masterUserId: UserId,
        val event: ProfileEventSource.Event
    )

    private val changesSubject = d_2.r1<RelatedProfileChange>()
    val changes: l_2<RelatedProfileChange> = changesSubject

    private val activeRequests = ConcurrentHashMap<UserId, SyncRequest>()

    init {
        accountRepository.addListener {
            handleEvent(it)
        }

        // Subscribes for sessions that exist at construction. The listener is added first, so
        // later logins are subscribed through handleEvent.
        accountRepository.sessionItems.toUserIds().forEach { subscribe(it) }
    }

    private fun handleEvent(event: SessionsChangeData) {
        when (val change = SessionResolver(event).resolveChange()) {
            is SessionChange.AddedChange -> {
                // Subscribes only if the added id is still among the current sessions.
                if (accountRepository.sessionItems.toUserIds().contains(change.addedId)) {
                    subscribe(change.addedId)
                }
            }
            is SessionChange.LogoutChange -> {
                unsubscribe(change.logoutId)
            }
            is SessionChange.SessionsSwitchChange -> {
            }
            is SessionChange.DefaultChange -> {
            }
        }
    }

    fun subscribe(userId: UserId) {
        // Dropping any earlier request first keeps at most one live request per user in
        // activeRequests.
        unsubscribe(userId)

        val request = with(Subscriber) {
            profileRequestFactory.handle(
                UserRequestHandler.Request.ForUser {
                    userId
                }
            ).launch(
                ProfileEventSource(userId),
                "related_profile_tag",
                onNext = { event ->
                    changesSubject.d(RelatedProfileChange(userId, event))
                },
                onError = L::e,
            )
        }

        activeRequests[userId] = request
    }

    fun unsubscribe(userId: UserId) {
        // Does nothing when the user has no request, and skips cancelling a request that is
        // already cancelled.
        activeRequests.remove(userId)?.takeIf { !it.isCancelled }?.cancel()
    }
}
