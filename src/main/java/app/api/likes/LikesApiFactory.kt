/*
 * Supplies a stateless LikesApi whose methods pass every argument unchanged to the builders in
 * LikesApi.LikesApiDefaults. Each create() call returns a new anonymous instance, and each method
 * call returns a freshly built request spec.
 */
package app.api.likes

import api.request.RequestSpec
import com.vk.api.generated.likes.dto.LikesAddActionDto
import com.vk.api.generated.likes.dto.LikesAddResponseDto
import com.vk.api.generated.likes.dto.LikesDeleteResponseDto
import com.vk.dto.common.id.UserId

object LikesApiFactory {
    fun create(): LikesApi {
        return object : LikesApi {
            /**
             * The overrides declare no defaults, so Kotlin applies the interface's defaults and
             * callers can still omit optional arguments. The forward call is positional, so
             * swapping two String? arguments such as accessKey and ref would compile but send the
             * values under the wrong keys.
             */
            override fun likesAdd(
                type: String,
                itemId: Int,
                ownerId: UserId?,
                reactionId: Int?,
                accessKey: String?,
                ref: String?,
                trackCode: String?,
                action: LikesAddActionDto?,
                fromGroup: Boolean?,
            ): RequestSpec<LikesAddResponseDto> =
                LikesApi.LikesApiDefaults.buildLikesAdd(this, type, itemId, ownerId, reactionId, accessKey, ref, trackCode, action, fromGroup)

            override fun likesDelete(
                type: String,
                itemId: Int,
                ownerId: UserId?,
                accessKey: String?,
                ref: String?,
                trackCode: String?,
                fromGroup: Boolean?,
            ): RequestSpec<LikesDeleteResponseDto> =
                LikesApi.LikesApiDefaults.buildLikesDelete(this, type, itemId, ownerId, accessKey, ref, trackCode, fromGroup)

        }
    }
}
