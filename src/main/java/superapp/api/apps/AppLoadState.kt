package superapp.api.apps

import org.json.JSONObject

/**
 * A subscription being created: pending until the server reports it loaded; [position] is the
 * order id the next poll sends.
 */
sealed class AppLoadState(val position: Int) {
    class Pending(position: Int) : AppLoadState(position)

    class Loaded(position: Int, val subscriptionId: Int) : AppLoadState(position)

    companion object {
        /** A reply of orders.createSubscription: loaded once it names its subscription_id. */
        fun parse(json: JSONObject): AppLoadState {
            val orderId = json.optInt("order_id")
            return if (json.has("subscription_id")) Loaded(orderId, json.getInt("subscription_id")) else Pending(orderId)
        }
    }
}
