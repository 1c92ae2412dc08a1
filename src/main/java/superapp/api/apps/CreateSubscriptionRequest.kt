/*
 * Starts a subscription through orders.createSubscription and parses the response object into an
 * AppLoadState. order_id is sent only when it is non-null.
 */
package superapp.api.apps

import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject

class CreateSubscriptionRequest(appId: Long, itemId: String, orderId: Int?) : RequestExecutor<AppLoadState>("orders.createSubscription") {
    init {
        if(orderId != null){
            addIntParam("order_id", orderId)
        }

        addStringParam("item_id", itemId)
        addLongParam("app_id", appId)
    }

    override fun parseResponse(json: JSONObject): AppLoadState {
        return AppLoadState.parse(json.getJSONObject("response"))
    }
}
