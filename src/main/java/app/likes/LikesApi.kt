/*
 * Declares the calls that add or remove a like on an item and builds them as ApiRequestBuilder
 * requests for likes.add and likes.delete. Implementations forward to LikesApiDefaults, which
 * always writes type and item_id and writes each optional parameter only when it is non-null. Each
 * request is paired with a parser that reads the response envelope through the shared Gson
 * instance and returns only its payload.
 */
package app.likes

import app.api.request.ApiRequestBuilder
import com.vk.internal.api.RootResponseDto
import com.vk.api.generated.likes.dto.LikesAddActionDto
import com.vk.api.generated.likes.dto.LikesAddResponseDto
import com.vk.api.generated.likes.dto.LikesDeleteResponseDto
import com.vk.common.api.generated.ApiCall
import com.vk.dto.common.id.UserId
import com.vk.internal.api.GsonHolder
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader

public interface LikesApi {
    public fun likesDelete(
        type: String,
        itemId: Int,
        ownerId: UserId? = null,
        accessKey: String? = null,
        ref: String? = null,
        trackCode: String? = null,
    ): ApiCall<LikesDeleteResponseDto>

    /**
     * Unlike delete, add also takes a reaction id and an action.
     */
    public fun likesAdd(
        type: String,
        itemId: Int,
        ownerId: UserId? = null,
        reactionId: Int? = null,
        accessKey: String? = null,
        ref: String? = null,
        trackCode: String? = null,
        action: LikesAddActionDto? = null,
    ): ApiCall<LikesAddResponseDto>

    public object LikesApiDefaults {
        // The likesApi argument is not read here; it only lets an implementation pass itself
        // along.
        public fun likesDelete(
            likesApi: LikesApi,
            type: String,
            itemId: Int,
            ownerId: UserId?,
            accessKey: String?,
            ref: String?,
            trackCode: String?,
        ): ApiCall<LikesDeleteResponseDto> = ApiRequestBuilder<LikesDeleteResponseDto>("likes.delete", ::parseDeleteResponse).apply {
            this.putStringParam("type", type)
            this.putIntParam("item_id", itemId, 0)
            // A null optional argument is skipped, so the parameter is absent from the request
            // instead of being sent with an empty value.
            ownerId?.let { this.putUserIdParam("owner_id", it) }
            accessKey?.let { this.putStringParam("access_key", it) }
            ref?.let { this.putStringParam("ref", it) }
            trackCode?.let { this.putStringParam("track_code", it) }
        }

        public fun likesAdd(
            likesApi: LikesApi,
            type: String,
            itemId: Int,
            ownerId: UserId?,
            reactionId: Int?,
            accessKey: String?,
            ref: String?,
            trackCode: String?,
            action: LikesAddActionDto?,
        ): ApiCall<LikesAddResponseDto> = ApiRequestBuilder<LikesAddResponseDto>("likes.add", ::parseAddResponse).apply {
            this.putStringParam("type", type)
            this.putIntParam("item_id", itemId, 0)
            ownerId?.let { this.putUserIdParam("owner_id", it) }
            // reactionId is written only when given, so a call without it sends no reaction_id at
            // all.
            reactionId?.let { this.putIntParam("reaction_id", it, 0) }
            accessKey?.let { this.putStringParam("access_key", it) }
            ref?.let { this.putStringParam("ref", it) }
            trackCode?.let { this.putStringParam("track_code", it) }
            // The action enum is sent as its string value, not its name.
            action?.let { this.putStringParam("action", it.value) }
        }

        // The JSON is read as a RootResponseDto envelope, and only its response field is returned.
        private fun parseAddResponse(json: JsonReader): LikesAddResponseDto =
            (GsonHolder.gson.fromJson(json, TypeToken.getParameterized(RootResponseDto::class.java, LikesAddResponseDto::class.java).type) as RootResponseDto<LikesAddResponseDto>).response

        // Same envelope unwrapping as the add parser, typed for the delete response; the unchecked
        // cast relies on Gson building RootResponseDto with that type argument.
        private fun parseDeleteResponse(json: JsonReader): LikesDeleteResponseDto =
            (GsonHolder.gson.fromJson(json, TypeToken.getParameterized(RootResponseDto::class.java, LikesDeleteResponseDto::class.java).type) as RootResponseDto<LikesDeleteResponseDto>).response
    }
}
