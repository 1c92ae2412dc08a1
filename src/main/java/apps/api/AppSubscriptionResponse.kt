/*
 * Sealed response type whose SubscriptionSuccess case holds a mutable, nullable
 * WebSubscriptionInfo.
 */
package apps.api

import com.vk.superapp.api.dto.app.WebSubscriptionInfo

sealed class AppSubscriptionResponse {
    companion object

    class SubscriptionSuccess : AppSubscriptionResponse() {
        var subscriptionInfo: WebSubscriptionInfo? = null
    }
}
