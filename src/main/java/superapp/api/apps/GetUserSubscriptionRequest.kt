/*
 * Fetches one subscription through orders.getUserSubscription by app id and subscription id, and
 * builds a GameSubscription from the response object.
 */
package superapp.api.apps

import com.vk.superapp.api.dto.app.GameSubscription
import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject

class GetUserSubscriptionRequest(appId: Long, subscriptionId: Int) : RequestExecutor<GameSubscription>("orders.getUserSubscription") {
    init {
        addIntParam("subscription_id", subscriptionId)
        addLongParam("app_id", appId)
    }

    override fun parseResponse(json: JSONObject): GameSubscription {
        return GameSubscription.fromJson(json.getJSONObject("response"))
    }
}
