/*
 * Connects subscribe and unsubscribe actions on group and user profiles to the network layer and
 * to a shared subscription bus. Each change first calls SubscribeNetwork, then pushes the updated
 * profile and an id/state update onto the bus. If the network call throws, the bus is not updated.
 * Observers of getSubscriptions and getSubscriptionsStateFlow therefore only see changes whose
 * network call returned. Loading the catalog section goes straight to the network object.
 */
package com.vk.tv.data.repository

import com.vk.dto.common.id.UserId
import com.vk.tv.data.network.catalog.CatalogNetwork
import com.vk.tv.data.network.subscribe.SubscribeNetwork
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvUser
import com.vk.tv.domain.model.section.TvDefaultSection
import com.vk.tv.domain.model.stats.TvSource
import com.vk.tv.domain.model.stats.TvTrackCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import subscriptionbus.SubscriptionBus
import subscriptionevents.SubscriptionUpdate
import subscriptionrepository.SubscriptionsRepository

internal class SubscriptionsRepositoryImpl(
    private val subscriptionBus: SubscriptionBus
) : SubscriptionsRepository {

    /**
     * Only TvGroup and TvUser are handled. Any other profile type throws IllegalArgumentException
     * here, while subscribe and unSubscribe throw IllegalStateException for the same case.
     */
    override suspend fun isSubscribed(profile: TvProfile): Boolean {
        return when (profile) {
            is TvGroup -> SubscribeNetwork.isSubscribed(profile.id)
            is TvUser -> SubscribeNetwork.isSubscribed(profile.id)
            else -> throw IllegalArgumentException("Profile don't know")
        }
    }

    override suspend fun subscribe(profile: TvProfile, source: TvSource, trackCode: String?) {
        when (profile) {
            is TvGroup -> {
                // Groups pass the caller's trackCode and source through unchanged.
                SubscribeNetwork.subscribe(profile.id, trackCode, source)
                subscriptionBus.updateProfile(profile.copy(subscribed = true))
                // Both the profile update and this id/flag update go out, so profile observers and
                // state observers each hear about the change.
                subscriptionBus.updateSubscriptionState(SubscriptionUpdate(profile.id, true))
            }

            is TvUser -> {
                // Users ignore both the trackCode and source arguments. The track code comes from
                // the profile's own field, wrapped by TvTrackCode.of only when non-null, and the
                // third argument is always null.
                SubscribeNetwork.subscribe(
                    profile.id,
                    profile.trackCode?.let { TvTrackCode.of(it) },
                    null
                )
                subscriptionBus.updateProfile(profile.copy(subscribed = true))
                subscriptionBus.updateSubscriptionState(SubscriptionUpdate(profile.id, true))
            }

            else -> throw IllegalStateException("Profile don't know")
        }
    }

    /**
     * Emits profiles from the bus, fed by the updateProfile calls in this class, with no network
     * request.
     */
    override fun getSubscriptions(): Flow<TvProfile> {
        return subscriptionBus.observeProfiles()
    }

    override suspend fun unSubscribe(profile: TvProfile, source: TvSource, trackCode: String?) {
        when (profile) {
            is TvGroup -> {
                // Mirrors subscribe, with subscribed set to false on both bus updates.
                SubscribeNetwork.unsubscribe(profile.id, trackCode, source)
                subscriptionBus.updateProfile(profile.copy(subscribed = false))
                subscriptionBus.updateSubscriptionState(SubscriptionUpdate(profile.id, false))
            }

            is TvUser -> {
                SubscribeNetwork.unsubscribe(
                    profile.id,
                    profile.trackCode?.let { TvTrackCode.of(it) },
                    null
                )
                subscriptionBus.updateProfile(profile.copy(subscribed = false))
                subscriptionBus.updateSubscriptionState(SubscriptionUpdate(profile.id, false))
            }

            else -> throw IllegalStateException("Profile don't know")
        }
    }

    override suspend fun getSubscriptionSection(userId: UserId, count: Int): Pair<TvDefaultSection, List<TvMediaContainer>> {
        // Returns the section with its containers as loaded; the bus is not touched.
        return CatalogNetwork.loadSubscriptionSection(userId, count)
    }

    // A null id list lets every subscription state through.
    override fun getSubscriptionsStateFlow(
        ids: List<Long>?
    ): Flow<Pair<Long, Boolean>> = subscriptionBus.observeSubscriptionStates().filter { ids?.contains(it.first) ?: true }
}
