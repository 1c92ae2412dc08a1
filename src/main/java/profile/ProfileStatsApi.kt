package profile

import com.vk.bridges.ProviderHolder
import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.core.Completable

/**
 * Subscribes the user to a profile (a user or a community) and back, through the subscription
 * API that the app's bridge serves. The track code goes with the request as its referrer.
 */
class ProfileStatsApi {

    /**
     * Asks to subscribe (the profile is not subscribed to yet); completes when the answer comes.
     */
    fun startTracking(profileId: Long, trackCode: String?): Completable =
        ProviderHolder.getService().getRouter()
            .toggleSubscriptionGroupRx(UserId(profileId), false, trackCode)
            .ignoreElements()

    fun stopTracking(profileId: Long, trackCode: String?): Completable =
        ProviderHolder.getService().getRouter()
            .unsubscribeGroupRx(UserId(profileId), trackCode)
            .ignoreElements()
}
