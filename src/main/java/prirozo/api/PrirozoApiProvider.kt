/*
 * Supplies a PrirozoAvatarApi whose getAvatar hands itself and its arguments to the interface's
 * companion builder, so each call returns a freshly built ApiCall.
 */
package prirozo.api

import com.vk.common.api.generated.ApiCall
import com.vk.api.generated.prirozo.dto.PrirozoGetAvatarResponseDto
import com.vk.dto.common.id.UserId

object PrirozoApiProvider {

    /**
     * Each call creates a new anonymous implementation with no state of its own.
     */
    fun createPrirozoApi(): PrirozoAvatarApi {
        return object : PrirozoAvatarApi {
            override fun getAvatar(
                avatarId: String?,
                userId: UserId?,
                isSuggested: Boolean?
            ): ApiCall<PrirozoGetAvatarResponseDto> {
                return PrirozoAvatarApi.buildGetAvatarRequest(this, avatarId, userId, isSuggested)
            }
        }
    }
}
