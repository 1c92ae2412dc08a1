/*
 * Builds request specs for the remote "likes.add" and "likes.delete" methods and decodes their
 * JSON replies. The interface declares the calls with optional arguments, and the nested defaults
 * object does the work. Each builder creates an ApiRequestBuilder with the method name and a
 * parser, always puts type and item_id, and adds every other parameter only when it is non-null.
 * The parser unwraps RootResponseDto and returns its response. LikesApiFactory's implementation
 * forwards every call to these builders.
 */
package app.api.likes

import api.request.RequestSpec
import app.requests.ApiRequestBuilder
import com.vk.api.generated.likes.dto.LikesAddActionDto
import com.vk.api.generated.likes.dto.LikesAddResponseDto
import com.vk.api.generated.likes.dto.LikesDeleteResponseDto
import com.vk.dto.common.id.UserId
import com.vk.internal.api.GsonHolder
import com.vk.internal.api.RootResponseDto
import com.google.gson.stream.JsonReader
import com.google.gson.reflect.TypeToken

interface LikesApi {
    
    /**
     * Only type and itemId are required. In buildLikesAdd a null argument leaves its key out of
     * the request entirely; it is not sent as an empty or false value.
     */
    fun likesAdd(
        type: String,
        itemId: Int,
        ownerId: UserId? = null,
        reactionId: Int? = null,
        accessKey: String? = null,
        ref: String? = null,
        trackCode: String? = null,
        action: LikesAddActionDto? = null,
        fromGroup: Boolean? = null,
    ): RequestSpec<LikesAddResponseDto>
    
    /**
     * Takes the same parameters as likesAdd except reactionId and action, and they are handled the
     * same way.
     */
    fun likesDelete(
        type: String,
        itemId: Int,
        ownerId: UserId? = null,
        accessKey: String? = null,
        ref: String? = null,
        trackCode: String? = null,
        fromGroup: Boolean? = null,
    ): RequestSpec<LikesDeleteResponseDto>
    
    /**
     * Holds one builder and one parser per remote method. Each builder names its own parser, so a
     * builder and its parser must change together.
     */
    object LikesApiDefaults {
        // Request builders behind the interface's methods
        fun buildLikesAdd(
            api: LikesApi,
            type: String,
            itemId: Int,
            ownerId: UserId?,
            reactionId: Int?,
            accessKey: String?,
            ref: String?,
            trackCode: String?,
            action: LikesAddActionDto?,
            fromGroup: Boolean?,
        ): RequestSpec<LikesAddResponseDto> {
            // Storing the parser with the builder ties decoding to this call, so a "likes.add"
            // reply is always read as LikesAddResponseDto.
            val builder = ApiRequestBuilder(
                method = "likes.add",
                parser = { reader -> parseLikesAdd(reader) },
            )
            // The null checks below make the request hold exactly the keys the caller supplied.
            // For example, passing only type and itemId yields a request with just "type" and
            // "item_id".
            builder.putString("type", type)
            builder.putInt("item_id", itemId, 0)
            ownerId?.let { builder.putUserId("owner_id", it) }
            reactionId?.let { builder.putInt("reaction_id", it, 0) }
            accessKey?.let { builder.putString("access_key", it) }
            ref?.let { builder.putString("ref", it) }
            trackCode?.let { builder.putString("track_code", it) }
            // The DTO's value string is sent, not the Kotlin enum constant name.
            action?.let { builder.putString("action", it.value) }
            fromGroup?.let { builder.putBoolean("from_group", it) }
            // The builder itself is returned as the RequestSpec, with every parameter already set.
            return builder
        }

        // Generic type arguments are erased at runtime, so the parameterized Type is built
        // explicitly. Without it Gson could not tell what type the response field holds. Only the
        // inner response is returned, and the wrapper is discarded.
        fun parseLikesAdd(reader: JsonReader): LikesAddResponseDto {
            val type = TypeToken.getParameterized(RootResponseDto::class.java, LikesAddResponseDto::class.java).type
            val root: RootResponseDto<LikesAddResponseDto> = GsonHolder.gson.fromJson(reader, type)
            return root.response
        }

        fun buildLikesDelete(
            api: LikesApi,
            type: String,
            itemId: Int,
            ownerId: UserId?,
            accessKey: String?,
            ref: String?,
            trackCode: String?,
            fromGroup: Boolean?,
        ): RequestSpec<LikesDeleteResponseDto> {
            val builder = ApiRequestBuilder(
                method = "likes.delete",
                parser = { reader -> parseLikesDelete(reader) },
            )
            builder.putString("type", type)
            builder.putInt("item_id", itemId, 0)
            ownerId?.let { builder.putUserId("owner_id", it) }
            accessKey?.let { builder.putString("access_key", it) }
            ref?.let { builder.putString("ref", it) }
            trackCode?.let { builder.putString("track_code", it) }
            fromGroup?.let { builder.putBoolean("from_group", it) }
            return builder
        }

        // Mirrors parseLikesAdd for the delete reply type.
        fun parseLikesDelete(reader: JsonReader): LikesDeleteResponseDto {
            val type = TypeToken.getParameterized(RootResponseDto::class.java, LikesDeleteResponseDto::class.java).type
            val root: RootResponseDto<LikesDeleteResponseDto> = GsonHolder.gson.fromJson(reader, type)
            return root.response
        }

    }
}
