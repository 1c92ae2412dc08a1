/*
 * Immutable subscribe status, defaulting to UserId.DEFAULT and no access key.
 */
package subscription

import com.vk.dto.common.id.UserId
import com.vk.subscription.api.SubscribeStatus

data class SubscriptionInfo(
    val status: SubscribeStatus,
    val userId: UserId = UserId.DEFAULT,
    val accessKey: String? = null
)
