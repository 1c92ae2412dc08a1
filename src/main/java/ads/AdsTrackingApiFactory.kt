/*
 * Produces AdsTrackingApi instances as anonymous objects whose two methods forward every argument
 * by name to the matching AdsTrackingApiHelper builder. Each object passes itself as api. No state
 * is kept, so instances from separate create calls behave identically, and each method call yields
 * a new ApiCall.
 */
package ads

import ads.AdsTrackingApi.AdsTrackingApiHelper
import com.vk.api.generated.ads.dto.AdsRetargetingHitDto
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.common.api.generated.ApiCall

public object AdsTrackingApiFactory {
    /**
     * A new anonymous object is returned on every call; nothing is cached.
     */
    public fun create(): AdsTrackingApi = object : AdsTrackingApi {
        override fun retargetingHit(
            pixelCode: String,
            event: String?,
            targetGroupId: Int?,
            priceListId: Int?,
            productsEvent: String?,
            productsParams: String?,
            httpRef: String?,
            appId: Int?,
        ): ApiCall<AdsRetargetingHitDto> = AdsTrackingApiHelper.createRetargetingHit(
            api = this,
            pixelCode = pixelCode,
            event = event,
            targetGroupId = targetGroupId,
            priceListId = priceListId,
            productsEvent = productsEvent,
            productsParams = productsParams,
            httpRef = httpRef,
            appId = appId,
        )

        // Named arguments keep the several nullable parameters of the same type matched to the
        // helper's parameters.
        override fun conversionHit(
            pixelCode: String,
            conversionEvent: String,
            conversionValue: Float?,
            httpRef: String?,
            appId: Int?,
        ): ApiCall<BaseBoolIntDto> = AdsTrackingApiHelper.createConversionHit(
            api = this,
            pixelCode = pixelCode,
            conversionEvent = conversionEvent,
            conversionValue = conversionValue,
            httpRef = httpRef,
            appId = appId,
        )
    }
}
