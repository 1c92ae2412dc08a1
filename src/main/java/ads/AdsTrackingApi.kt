/*
 * Declares two ad-tracking calls and builds each one as an ApiRequest named after the remote
 * method, ads.retargetingHit or ads.conversionHit. Each builder pairs a Gson parser with a chain
 * of parameter additions applied to the new request. The parser reads the reply as an ApiResponse
 * envelope and returns its response field. Required arguments are always added, and each nullable
 * argument becomes a parameter only when it is non-null.
 */
package ads

import com.vk.api.generated.ads.dto.AdsRetargetingHitDto
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.common.api.generated.ApiCall
import com.vk.superapp.api.generated.ApiRequest
import com.vk.superapp.api.generated.ApiResponse
import com.vk.superapp.api.generated.GsonHolder
import com.google.gson.reflect.TypeToken

public interface AdsTrackingApi {

    /**
     * Returns a call object for a retargeting hit; the factory's implementation delegates to
     * AdsTrackingApiHelper.createRetargetingHit.
     */
    public fun retargetingHit(
        pixelCode: String,
        event: String?,
        targetGroupId: Int?,
        priceListId: Int?,
        productsEvent: String?,
        productsParams: String?,
        httpRef: String?,
        appId: Int?,
    ): ApiCall<AdsRetargetingHitDto>

    /**
     * Only pixelCode and conversionEvent are mandatory; the other arguments may be null and are
     * then left out of the request.
     */
    public fun conversionHit(
        pixelCode: String,
        conversionEvent: String,
        conversionValue: Float?,
        httpRef: String?,
        appId: Int?,
    ): ApiCall<BaseBoolIntDto>

    public object AdsTrackingApiHelper {
        public fun createRetargetingHit(
            api: AdsTrackingApi,
            pixelCode: String,
            event: String?,
            targetGroupId: Int?,
            priceListId: Int?,
            productsEvent: String?,
            productsParams: String?,
            httpRef: String?,
            appId: Int?,
        ): ApiCall<AdsRetargetingHitDto> = ApiRequest<AdsRetargetingHitDto>("ads.retargetingHit") { json ->
            val t = TypeToken.getParameterized(ApiResponse::class.java, AdsRetargetingHitDto::class.java).type
            // The envelope type is built at runtime with TypeToken because a generic class literal
            // cannot carry its type argument; only the inner response object is returned to the
            // caller.
            GsonHolder.gson.fromJson<ApiResponse<AdsRetargetingHitDto>>(json, t).response
        }.apply {
            addString("pixel_code", pixelCode)
            // A null event leaves the parameter out entirely rather than sending an empty value;
            // the same holds for every optional argument below.
            if (event != null) {
                addString("event", event)
            }
            if (targetGroupId != null) {
                addInt("target_group_id", targetGroupId)
            }
            if (priceListId != null) {
                addInt("price_list_id", priceListId)
            }
            if (productsEvent != null) {
                addString("products_event", productsEvent)
            }
            if (productsParams != null) {
                addString("products_params", productsParams)
            }
            if (httpRef != null) {
                addString("http_ref", httpRef)
            }
            if (appId != null) {
                addInt("app_id", appId)
            }
        }

        public fun createConversionHit(
            api: AdsTrackingApi,
            pixelCode: String,
            conversionEvent: String,
            conversionValue: Float?,
            httpRef: String?,
            appId: Int?,
        ): ApiCall<BaseBoolIntDto> = ApiRequest<BaseBoolIntDto>("ads.conversionHit") { json ->
            val t = TypeToken.getParameterized(ApiResponse::class.java, BaseBoolIntDto::class.java).type
            GsonHolder.gson.fromJson<ApiResponse<BaseBoolIntDto>>(json, t).response
        }.apply {
            addString("pixel_code", pixelCode)
            addString("conversion_event", conversionEvent)
            // The Float value goes through the generic addParam, while the Int and String
            // arguments use typed adders.
            if (conversionValue != null) {
                addParam("conversion_value", conversionValue)
            }
            if (httpRef != null) {
                addString("http_ref", httpRef)
            }
            if (appId != null) {
                addInt("app_id", appId)
            }
        }
    }
}
