/*
 * Fallback purchases bridge with no payment support. isAvailable is always false, and each
 * purchase attempt is logged and answered at once with an ERROR result.
 */
package com.vk.superapp.bridges

import android.app.Activity
import com.vk.superapp.bridges.dto.MiniAppPaymentType
import com.vk.superapp.core.utils.AppLogger2
import io.reactivex.rxjava3.core.Single

internal class DefaultSuperappPurchasesBridge : SuperappPurchasesBridge {

    override fun isAvailable(): Boolean {
        return false
    }

    override fun makeInAppPurchase(
        productId: String,
        type: MiniAppPaymentType,
        activity: Activity
    ): Single<SuperappPurchasesBridge.PurchaseResultData> {
        AppLogger2.log("DefaultSuperappPurchasesBridge.makeInAppPurchase was called.")

        // Single.just emits at once on subscription, and orderId keeps its null default.
        return Single.just(SuperappPurchasesBridge.PurchaseResultData(SuperappPurchasesBridge.PurchaseResult.ERROR))
    }
}
