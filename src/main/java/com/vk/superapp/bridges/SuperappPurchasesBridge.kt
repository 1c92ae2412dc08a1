/*
 * Contract for in-app purchases in mini apps. isAvailable says whether purchases can run, and
 * makeInAppPurchase emits one PurchaseResultData per call with the outcome and an optional order
 * id.
 */
package com.vk.superapp.bridges

import android.app.Activity
import com.vk.superapp.bridges.dto.MiniAppPaymentType
import io.reactivex.rxjava3.core.Single

interface SuperappPurchasesBridge {

    /**
     * orderId defaults to null, so results with no order, such as errors, can leave it out.
     */
    data class PurchaseResultData(val result: PurchaseResult, val orderId: Long? = null)

    enum class PurchaseResult {
        SUCCESS,
        ERROR,
        CANCEL,
        UNAVAILABLE,
        CONNECTION_LOST;
    }

    fun isAvailable(): Boolean

    fun makeInAppPurchase(
        productId: String,
        type: MiniAppPaymentType,
        activity: Activity
    ): Single<PurchaseResultData>

    /**
     * Defaults to an empty list, so implementations that track no orders need not override it.
     */
    fun getOrderIds(): List<Long> = emptyList()

    /** The mini apps that may sell in-app; none unless the host says so. */
    val supportedAppIds: List<Long>
        get() = emptyList()
}
