/*
 * Supplies the StickersApi that callers obtain through create, which returns a new
 * RemoteStickersApi on every call. That implementation holds no state and forwards each method,
 * with its arguments and itself, to the matching builder in StickersApi.StickersApiRequests.
 */
package api.stickers

import api.request.RequestSpec
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.stickers.dto.StickersGetKeyboardRecommendationResponseDto
import com.vk.api.generated.stickers.dto.StickersGetSettingsResponseDto

object StickersApiFactory {
    fun create(): StickersApi {
        return RemoteStickersApi()
    }

    internal class RemoteStickersApi : StickersApi {
        override fun getSettings(): RequestSpec<StickersGetSettingsResponseDto> {
            return StickersApi.StickersApiRequests.settingsRequest(this)
        }

        override fun getKeyboardRecommendation(): RequestSpec<StickersGetKeyboardRecommendationResponseDto> {
            return StickersApi.StickersApiRequests.keyboardRecommendationRequest(this)
        }

        override fun markPromoAsViewed(
            promoId: String,
            count: Int
        ): RequestSpec<BaseBoolIntDto> {
            return StickersApi.StickersApiRequests.markPromoAsViewedRequest(
                this,
                promoId,
                count
            )
        }
    }
}
