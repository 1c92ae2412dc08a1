/*
 * Fetches an order, a new order or a goods item through the generated goods-orders API. Each
 * method creates a fresh API, wraps the call and returns it as a Single carrying the DTO
 * unchanged.
 */
package com.vk.superapp.api.contract

import apicall.ApiCallWrapper
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersGoodItemDto
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersNewOrderItemDto
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto
import com.vk.superapp.api.internal.RequestExecutor
import goodsorders.GoodsOrdersApiFactory
import io.reactivex.rxjava3.core.Single

/**
 * Репозиторий для взаимодействия с получением заказов
 */
internal class GoodsOrdersRepository : GoodsOrdersApi {

    override fun getOrder(orderId: Int): Single<GoodsOrdersOrderItemDto> {
        return GoodsOrdersApiFactory.create()
            .getOrder(orderId)
            .let(ApiCallWrapper::wrap)
            .let(RequestExecutor::executeSingle)
    }

    override fun getNewOrder(id: Long, token: String): Single<GoodsOrdersNewOrderItemDto> {
        return GoodsOrdersApiFactory.create()
            .getNewOrder(id.toInt(), token)
            .let(ApiCallWrapper::wrap)
            .let(RequestExecutor::executeSingle)
    }

    /**
     * token may be null here, unlike getNewOrder, and is forwarded as is. itemId is narrowed to
     * Int the same way as in getNewOrder.
     */
    override fun getGood(itemId: Long, token: String?): Single<GoodsOrdersGoodItemDto> {
        return GoodsOrdersApiFactory.create()
            .getGood(itemId.toInt(), token)
            .let(ApiCallWrapper::wrap)
            .let(RequestExecutor::executeSingle)
    }
}
