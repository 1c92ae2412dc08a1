/*
 * Provides an anonymous LikesApi whose two methods pass every argument unchanged to
 * LikesApiDefaults, with the object itself as the likesApi argument. Default values for the
 * optional parameters come from the interface declarations, because overriding functions cannot
 * redeclare them.
 */
package app.likes

import com.vk.api.generated.likes.dto.LikesAddActionDto
import com.vk.api.generated.likes.dto.LikesAddResponseDto
import com.vk.api.generated.likes.dto.LikesDeleteResponseDto
import com.vk.common.api.generated.ApiCall
import com.vk.dto.common.id.UserId

public fun new(): LikesApi = object : LikesApi {

    override fun likesDelete(
        type: String,
        itemId: Int,
        ownerId: UserId?,
        accessKey: String?,
        ref: String?,
        trackCode: String?,
    ): ApiCall<LikesDeleteResponseDto> = LikesApi.LikesApiDefaults.likesDelete(this, type, itemId, ownerId, accessKey, ref, trackCode)

    // Arguments keep the interface order, so any parameter reordering must be matched in
    // LikesApiDefaults.likesAdd.
    override fun likesAdd(
        type: String,
        itemId: Int,
        ownerId: UserId?,
        reactionId: Int?,
        accessKey: String?,
        ref: String?,
        trackCode: String?,
        action: LikesAddActionDto?,
    ): ApiCall<LikesAddResponseDto> = LikesApi.LikesApiDefaults.likesAdd(this, type, itemId, ownerId, reactionId, accessKey,
            ref, trackCode, action)
}
