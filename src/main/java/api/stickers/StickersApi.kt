/*
 * Declares the stickers requests and builds each one as a RequestSpec through ApiRequestBuilder,
 * naming the remote method and attaching a parser. Each parser reads the JSON reply through the
 * shared Gson instance into a RootResponseDto wrapper and returns only its response field, so
 * callers get the inner DTO. The interface methods are implemented by delegating to the builders
 * in StickersApiRequests, which keeps request shape and parsing in one place.
 */
package api.stickers

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import api.request.RequestSpec
import app.requests.ApiRequestBuilder
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.stickers.dto.StickersGetKeyboardRecommendationResponseDto
import com.vk.api.generated.stickers.dto.StickersGetSettingsResponseDto
import com.vk.internal.api.GsonHolder
import com.vk.internal.api.RootResponseDto

interface StickersApi {
    fun getSettings(): RequestSpec<StickersGetSettingsResponseDto>
    fun getKeyboardRecommendation(): RequestSpec<StickersGetKeyboardRecommendationResponseDto>
    /**
     * The two values become the promo_id and count parameters written by markPromoAsViewedRequest.
     */
    fun markPromoAsViewed(
        promoId: String,
        count: Int
    ): RequestSpec<BaseBoolIntDto>

    object StickersApiRequests {
        fun settingsRequest(api: StickersApi): RequestSpec<StickersGetSettingsResponseDto> {
            return ApiRequestBuilder<StickersGetSettingsResponseDto>("stickers.getSettings") { parseSettings(it) }
        }

        // The TypeToken is built at runtime from RootResponseDto and the DTO class because generic
        // type arguments are erased on the JVM; without it Gson would not know what type to give
        // the response field.
        fun parseSettings(reader: JsonReader): StickersGetSettingsResponseDto {
            return GsonHolder.gson
                .fromJson<RootResponseDto<StickersGetSettingsResponseDto>>(
                    reader,
                    TypeToken.getParameterized(
                        RootResponseDto::class.java,
                        StickersGetSettingsResponseDto::class.java
                    ).type
                ).response
        }

        fun keyboardRecommendationRequest(api: StickersApi): RequestSpec<StickersGetKeyboardRecommendationResponseDto> {
            return ApiRequestBuilder<StickersGetKeyboardRecommendationResponseDto>("stickers.getKeyboardRecommendation") {
                parseKeyboardRecommendation(it)
            }
        }

        fun parseKeyboardRecommendation(reader: JsonReader): StickersGetKeyboardRecommendationResponseDto {
            return GsonHolder.gson
                .fromJson<RootResponseDto<StickersGetKeyboardRecommendationResponseDto>>(
                    reader,
                    TypeToken.getParameterized(
                        RootResponseDto::class.java,
                        StickersGetKeyboardRecommendationResponseDto::class.java
                    ).type
                ).response
        }

        fun markPromoAsViewedRequest(
            api: StickersApi,
            promoId: String,
            count: Int
        ): RequestSpec<BaseBoolIntDto> {
            // apply writes the parameters onto the builder before it is returned as the
            // RequestSpec, so the request carries them from the start; promo_id is sent as given.
            return ApiRequestBuilder<BaseBoolIntDto>("stickers.markPromoAsViewed") { parseMarkPromoAsViewed(it) }.apply {
                putString("promo_id", promoId)
                putInt("count", count, 1)
            }
        }

        // Same envelope unwrapping as the other parsers, here yielding the bool-int result of the
        // call.
        fun parseMarkPromoAsViewed(reader: JsonReader): BaseBoolIntDto {
            return GsonHolder.gson
                .fromJson<RootResponseDto<BaseBoolIntDto>>(
                    reader,
                    TypeToken.getParameterized(RootResponseDto::class.java, BaseBoolIntDto::class.java).type
                ).response
        }
    }
}
