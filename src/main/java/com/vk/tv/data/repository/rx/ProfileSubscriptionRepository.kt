/*
 * Sends subscribe and unsubscribe requests for groups and users, and only after a request succeeds
 * publishes the profile to an in-memory subject and records the result in the subscription store.
 * Callers watch the subject through getProfileFlow and read recorded changes, filtered by id,
 * through checkProfilesAccess. A PublishSubject replays nothing, so only observers already
 * attached when a call succeeds see the update.
 */
package com.vk.tv.data.repository.rx

import com.vk.tv.data.network.catalog.CatalogRepository as TvCatalogRepository
import com.vk.tv.data.network.subscribe.SubscribeRepository
import com.vk.tv.data.network.user.provider.ProfileGroupsProvider
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvUser
import com.vk.tv.domain.model.stats.TvTrackCode
import content.GroupIdsLoader
import content.ProfileResult
import app.groups.feed.GroupIdsSource
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import app.player.util.PlaceholderHolder
import app.tv.repository.TvProfileRepository
import tv.menu.loader.MenuSectionsProvider
import subscription.SubscribeResult
import app.playback.progress.PlaybackProgressTracker

class ProfileSubscriptionRepository(
    private val subscriptionStore: PlaybackProgressTracker,
    private val contentSource: MenuSectionsProvider,
    private val profileCache: PlaceholderHolder,
    private val subscribeApi: SubscribeRepository,
    private val catalogApi: TvCatalogRepository,
) : TvProfileRepository {

    /**
     * Only onNext is called on this subject here, so observers stay attached across calls.
     */
    private val profileSubject: PublishSubject<TvProfile> = PublishSubject.create()

    override fun getProfileFlow(): Observable<TvProfile> {
        return profileSubject
    }

    /**
     * Groups send no track code, and users send theirs as text when it is present. Side effects in
     * doOnSuccess run only after the request succeeds, so a failed request publishes and records
     * nothing. Any other profile type fails at once without calling the API.
     */
    override fun getProfileSettings(profile: TvProfile): Completable {
        return when (profile) {
            is TvGroup -> subscribeApi.subscribe(profile.id, null).doOnSuccess {
                // The copy carries the new subscribed state, so observers need not refetch the
                // group.
                profileSubject.onNext(profile.copy(subscribed = true))
                subscriptionStore.push(SubscribeResult(profile.id, true))
            }.ignoreElement()
            is TvUser -> subscribeApi.subscribe(profile.id, profile.trackCode?.let(TvTrackCode::textOf))
                .doOnSuccess {
                    // A user profile has no subscribed flag, so it is published as it is.
                    profileSubject.onNext(profile)
                    subscriptionStore.push(SubscribeResult(profile.id, true))
                }.ignoreElement()
            else -> Completable.error(Throwable("Profile don't know"))
        }
    }

    /**
     * Mirrors getProfileSettings with unsubscribe, publishing groups with subscribed false and
     * recording false for the id.
     */
    override fun getProfileStats(profile: TvProfile): Completable {
        return when (profile) {
            is TvGroup -> subscribeApi.unsubscribe(profile.id, null).doOnSuccess {
                profileSubject.onNext(profile.copy(subscribed = false))
                subscriptionStore.push(SubscribeResult(profile.id, false))
            }.ignoreElement()
            is TvUser -> subscribeApi.unsubscribe(profile.id, profile.trackCode?.let(TvTrackCode::textOf))
                .doOnSuccess {
                    profileSubject.onNext(profile)
                    subscriptionStore.push(SubscribeResult(profile.id, false))
                }
                .ignoreElement()
            else -> Completable.error(Throwable("Profile don't know"))
        }
    }

    override fun getProfileFriends(
        offset: Int,
        limit: Int
    ): Single<ProfileResult> {
        return contentSource.loadSections(offset, limit)
    }

    /**
     * Keeps only pairs whose first value is in userIds. With [5, 7], a pair (7, true) passes and
     * (9, false) is dropped. A null list passes every pair, and an empty list passes none.
     */
    override fun checkProfilesAccess(
        userIds: List<Long>?,
    ): Observable<Pair<Long, Boolean>> {
        return subscriptionStore.progressUpdates().filter { (userId, _) ->
            userIds?.contains(userId) ?: true
        }
    }

    /**
     * The concrete type of the link picks its loading method. Any other type yields a failed
     * Single instead of throwing.
     */
    override fun updateProfile(link: GroupIdsLoader): Single<ProfileResult> {
        return when (link) {
            is GroupIdsSource -> link.loadUserIds()
            is ProfileGroupsProvider -> link.loadProfileContent()
            else -> Single.error(IllegalStateException("Unsupported link type"))
        }
    }
}
