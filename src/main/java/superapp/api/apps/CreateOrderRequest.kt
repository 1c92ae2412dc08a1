/*
 * Creates an order for one item through orders.createOrder and wraps the response object in
 * WebOrderInfo.
 */
package superapp.api.apps

import com.vk.superapp.api.dto.app.WebOrderInfo
import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject

class CreateOrderRequest(appId: Long, itemId: String, orderId: Int?) : RequestExecutor<WebOrderInfo>("orders.createOrder") {
    init {
        addLongParam("app_id", appId)
        addStringParam("item_id", itemId)

        // A null orderId leaves the order_id parameter out entirely instead of sending a
        // placeholder.
        if(orderId != null){
            addIntParam("order_id", orderId)
        }
    }

    override fun parseResponse(json: JSONObject): WebOrderInfo {
        // The whole response object is handed to WebOrderInfo.
        return WebOrderInfo(json.getJSONObject("response"))
    }
}
