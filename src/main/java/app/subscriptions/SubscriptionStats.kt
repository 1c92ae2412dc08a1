/*
 * Turns the stream of SubscriptionInfo updates into pairs of a signed owner id and a subscribed
 * flag. Each update is mapped by StatusToPair, then kept only if HasNonZeroValue passes, so pairs
 * whose id came out as zero never reach subscribers.
 */
package app.subscriptions

import com.vk.bridges.ProviderHolder
import com.vk.subscription.api.SubscribeStatus
import app.functions.Function1
import io.reactivex.rxjava3.core.Observable
import subscription.SubscriptionInfo
import app.dto.userid.abs
import app.dto.userid.isNegative
import app.dto.userid.isPositive

class SubscriptionStats {
    fun observeCounts(): Observable<Pair<Long, Boolean>> =
        ProviderHolder.getService().getRouter().infoProvider.observeInfo().map {
            StatusToPair.invoke(it)
        }.filter {
            HasNonZeroValue.invoke(it)
        }

    private object StatusToPair : Function1<SubscriptionInfo, Pair<Long, Boolean>> {
        override fun invoke(info: SubscriptionInfo): Pair<Long, Boolean> {
            // A positive id keeps its absolute value and a negative one becomes minus its absolute
            // value. Any other id yields 0, which the filter then drops.
            val oid = when {
                info.userId.isPositive -> info.userId.abs.value
                info.userId.isNegative -> -info.userId.abs.value
                else -> 0L
            }

            val enabled = SubscribeStatus.isSubscribed(info.status)
            return oid to enabled
        }
    }

    private object HasNonZeroValue : Function1<Pair<Long, Boolean>, Boolean> {
        override fun invoke(pair: Pair<Long, Boolean>): Boolean {
            return pair.first != 0L
        }
    }

    companion object
}
