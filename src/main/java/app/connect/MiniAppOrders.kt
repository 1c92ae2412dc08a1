package app.connect

import apicall.toObservable
import com.google.gson.JsonParser
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto
import com.vk.superapp.api.dto.app.WebOrderInfo
import com.vk.superapp.api.generated.ApiRequest
import com.vk.superapp.api.internal.requests.app.OrdersCancelUserSubscription
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import superapp.api.apps.CreateOrderRequest

/**
 * The server calls of a mini app's orders: an order's state while it is paid, a goods order's
 * item, and cancelling a subscription.
 */
object MiniAppOrders {

    /** The order of the app [appId] for its item [itemId]; [orderId] continues an earlier poll (null at first). */
    fun requestOrderInfo(appId: Long, itemId: String, orderId: Int?): Observable<WebOrderInfo> =
        CreateOrderRequest(appId, itemId, orderId).toObservable()

    /** Cancels the user's subscription [subscriptionId] to the app [appId]. */
    fun cancelUserSubscription(appId: Long, subscriptionId: Int): Single<OrdersCancelUserSubscription.CancelResult> =
        OrdersCancelUserSubscription(appId.toInt(), subscriptionId).toObservable().singleOrError()

    /** The item of the goods order [orderId]. */
    fun getOrderItem(orderId: Int): Single<GoodsOrdersOrderItemDto> {
        val request = ApiRequest("goodsOrders.getOrderItem") { reader ->
            val json = JsonParser.parseReader(reader).asJsonObject["response"].asJsonObject
            GoodsOrdersOrderItemDto(json["id"]?.asInt ?: orderId, json["status"]?.asInt, json["pending_count"]?.asInt)
        }
        request.addString("order_id", orderId.toString())
        return request.toObservable().singleOrError()
    }
}
