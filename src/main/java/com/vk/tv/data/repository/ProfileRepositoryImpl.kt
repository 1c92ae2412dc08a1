/*
 * Serves the stored account and subscription state, and maps subscribe and unsubscribe requests
 * onto the stats API's start and stop tracking calls. The profile-based methods choose the track
 * code by subtype. Groups send none, users send their track code's text, and any other profile
 * yields an error Completable rather than a thrown exception.
 */
package com.vk.tv.data.repository

import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvUser
import com.vk.tv.domain.model.stats.TvTrackCode
import kotlin.Pair
import app.subscriptions.SubscriptionStats
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import profile.ProfileStatsApi
import account2.UserAccountLoader
import storage.ChannelStore
import tv.account.TvAccount
import tv.domain.repository.TvSubscriptionRepository

class ProfileRepositoryImpl(
    private val api: SubscriptionStats,
    private val store: UserAccountLoader,
    private val channelStore: ChannelStore,
    private val statsApi: ProfileStatsApi,
) : TvSubscriptionRepository {
    override fun observeSubscriptions(): Single<TvAccount> = store.loadAccount()

    /**
     * Pairs are filtered by id. For example, with profileIds [1, 2] the pair (3, true) is dropped.
     * An empty list drops every pair.
     */
    override fun getSubscriptions(profileIds: List<Long>?): Observable<Pair<Long, Boolean>> {
        return api.observeCounts().filter { (id, _) ->
            // Without a list of ids every state passes
            profileIds?.contains(id) ?: true
        }
    }

    override fun subscribeTo(
        profileId: Long,
        trackCode: String?,
    ): Completable {
        return statsApi.startTracking(profileId, trackCode)
    }

    override fun unsubscribeFrom(
        profileId: Long,
        trackCode: String?,
    ): Completable {
        return statsApi.stopTracking(profileId, trackCode)
    }

    /**
     * The failure for an unknown subtype is delivered as onError when subscribed, so a caller's
     * error handler sees it instead of the call throwing.
     */
    override fun unsubscribe(profile: TvProfile): Completable {
        return when (profile) {
            is TvGroup -> statsApi.stopTracking(
                profileId = profile.id,
                trackCode = null,
            )
            is TvUser -> statsApi.stopTracking(
                profileId = profile.id,
                trackCode = profile.trackCode?.let(TvTrackCode::textOf),
            )
            else -> Completable.error(Throwable("Profile don't know"))
        }
    }

    /**
     * Mirrors unsubscribe, calling startTracking with the same per-subtype track code choice.
     */
    override fun subscribe(profile: TvProfile): Completable {
        return when (profile) {
            is TvGroup -> statsApi.startTracking(
                profileId = profile.id,
                trackCode = null,
            )
            is TvUser -> statsApi.startTracking(
                profileId = profile.id,
                trackCode = profile.trackCode?.let(TvTrackCode::textOf),
            )
            else -> Completable.error(Throwable("Profile don't know"))
        }
    }
}
