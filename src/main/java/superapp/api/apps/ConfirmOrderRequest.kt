/*
 * Confirms an order through orders.confirmOrder, sending the auto-buy status by its fieldName, and
 * maps the integer reply to OK or FAILURE.
 */
package superapp.api.apps

import com.vk.superapp.api.dto.app.AutoBuyStatus
import com.vk.superapp.api.internal.RequestExecutor
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import org.json.JSONObject
import superapp.config.SuperAppApi

class ConfirmOrderRequest constructor(appId: Long, orderId: Int, confirmHash: String, autoBuyStatus: AutoBuyStatus)
    : RequestExecutor<ConfirmResult>("orders.confirmOrder") {
    init {
        addLongParam("app_id", appId)
        addIntParam("order_id", orderId)
        addStringParam("confirm_hash", confirmHash)
        addStringParam("auto_buy_checked", autoBuyStatus.fieldName)
        // no_inapp is sent as 1 in non-debug builds and as 0 in debug builds.
        addIntParam("no_inapp", if (!SuperAppApi.isDebugBuild()) 1 else 0)
    }

    override fun parseResponse(json: JSONObject): ConfirmResult {
        val response = json.getInt("response")
        // Only a reply of exactly 1 counts as OK; 0 or any other number gives FAILURE.
        return if (response == 1) ConfirmResult.OK else ConfirmResult.FAILURE
    }
}
