package com.vk.tv.data.repository.rx

import com.vk.tv.data.network.catalog.rx.TvCatalogRepository
import com.vk.tv.data.network.subscribe.SubscribeRepository
import com.vk.tv.data.network.user.provider.ProfileGroupsProvider
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvUser
import com.vk.tv.domain.model.stats.TvTrackCode
import content.GroupIdsLoader
import content.ProfileResult
import app.groups.feed.GroupIdsSource
import io.reactivex.rxjava3.subjects.d_2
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

    private val profileSubject: d_2<TvProfile> = d_2.r1()

    override fun getProfileFlow(): ne0.l_2<TvProfile> {
        return profileSubject
    }

    override fun getProfileSettings(profile: TvProfile): ne0.a_2 {
        return when (profile) {
            is TvGroup -> subscribeApi.subscribe(profile.id, null).o {
                // The copy flagged subscribed = true is published before the result is pushed to
                // subscriptionStore, so both sources receive the same new state.
                profileSubject.d(profile.copy(subscribed = true))
                subscriptionStore.push(SubscribeResult(profile.id, true))
            }.w()
            is TvUser -> subscribeApi.subscribe(profile.id, profile.trackCode?.let { TvTrackCode(it) })
                .o {
                    profileSubject.d(profile.copy(subscribed = true))
                    subscriptionStore.push(SubscribeResult(profile.id, true))
                }.w()
            else -> ne0.a_2.s(Throwable("Profile don't know"))
        }
    }

    override fun getProfileStats(profile: TvProfile): ne0.a_2 {
        return when (profile) {
            is TvGroup -> subscribeApi.unsubscribe(profile.id, null).o {
                // Mirrors the subscribe path with subscribed = false, so both sources see the
                // unsubscribed state.
                profileSubject.d(profile.copy(subscribed = false))
                subscriptionStore.push(SubscribeResult(profile.id, false))
            }.w()
            is TvUser -> subscribeApi.unsubscribe(profile.id, profile.trackCode?.let { TvTrackCode(it) })
                .o {
                    profileSubject.d(profile.copy(subscribed = false))
                    subscriptionStore.push(SubscribeResult(profile.id, false))
                }
                .w()
            else -> ne0.a_2.s(Throwable("Profile don't know"))
        }
    }

    override fun getProfileFriends(
        offset: Int,
        limit: Int
    ): ne0.s_2<ProfileResult> {
        return contentSource.loadSections(offset, limit)
    }

    override fun checkProfilesAccess(
        userIds: List<Long>?,
    ): ne0.l_2<Pair<Long, Boolean>> {
        // A null userIds list lets every update through. Otherwise only listed ids pass, so an
        // empty list passes none.
        return subscriptionStore.progressUpdates().T { (userId, _) ->
            userIds?.contains(userId) ?: true
        }
    }

    override fun updateProfile(link: GroupIdsLoader): ne0.s_2<ProfileResult> {
        return when (link) {
            is GroupIdsSource -> link.loadUserIds()
            is ProfileGroupsProvider -> link.loadProfileContent()
            else -> ne0.s_2.p(IllegalStateException("Unsupported link type"))
        }
    }
}
