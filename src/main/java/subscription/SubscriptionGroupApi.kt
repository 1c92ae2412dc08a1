/*
 * Contract for subscribing to or leaving a group, returned as Rx streams of Boolean results, plus
 * an info provider. toggle notifies by default and unsubscribe does not.
 */
package subscription

import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.core.Observable

interface SubscriptionGroupApi {
    val infoProvider: SubscriptionInfoProvider
    fun toggleSubscriptionGroupRx(userId: UserId, subscribe: Boolean, accessKey: String? = null, notify: Boolean = true, ref: String? = null): Observable<Boolean>
    fun unsubscribeGroupRx(userId: UserId, ref: String? = null, notify: Boolean = false): Observable<Boolean>
}
