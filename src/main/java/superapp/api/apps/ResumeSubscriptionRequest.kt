/*
 * Resumes a subscription through orders.resumeSubscription, sending order_id only when it is
 * non-null, and parses the response object into an AppLoadState.
 */
package superapp.api.apps

import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject

class ResumeSubscriptionRequest(appId: Long, subscriptionId: Int, orderId: Int?) : RequestExecutor<AppLoadState>("orders.resumeSubscription") {
    init {
        if(orderId != null){
            addIntParam("order_id", orderId)
        }

        addIntParam("subscription_id", subscriptionId)
        addLongParam("app_id", appId)
    }

    override fun parseResponse(json: JSONObject): AppLoadState {
        return AppLoadState.parse(json.getJSONObject("response"))
    }
}
