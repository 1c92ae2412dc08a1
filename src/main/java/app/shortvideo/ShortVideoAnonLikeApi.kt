/*
 * Builds request specs that add or remove an anonymous like on a short video. Each method creates
 * an ApiRequest for its method name and attaches a parser that reads the JSON body with Gson into
 * a RootResponseDto and returns its response. It then adds the device, owner and video parameters
 * and returns the spec for the caller to run.
 */
package app.shortvideo

import bo.ApiRequest
import com.vk.api.generated.shortVideo.dto.ShortVideoSaveAnonLikeResponseDto
import com.vk.clips.sdk.api.generated.GsonHolder
import com.vk.clips.sdk.api.generated.RootResponseDto
import com.vk.dto.common.id.UserId
import api.request.RequestSpec
import yi.GsonTypes

interface ShortVideoAnonLikeApi {

    /** Add anonymous like to a video. */
    fun addAnonLike(
        deviceId: String,
        videoOwnerId: UserId,
        videoId: Int,
        okSessionKey: String? = null
    ): RequestSpec<ShortVideoSaveAnonLikeResponseDto> {
        // Gson needs the parameterized RootResponseDto<ShortVideoSaveAnonLikeResponseDto> type to
        // fill the generic field. The cast is unchecked because type erasure hides the type
        // argument at runtime.
        val request = ApiRequest("shortVideo.addAnonLike") { reader ->
            @Suppress("UNCHECKED_CAST")
            val root = GsonHolder.Provider.gson().fromJson(
                reader,
                GsonTypes.parameterized(
                    RootResponseDto::class.java,
                    ShortVideoSaveAnonLikeResponseDto::class.java
                ).build()
            ) as RootResponseDto<ShortVideoSaveAnonLikeResponseDto>
            root.response
        }
        request.addString("device_id", deviceId)
        request.addUserId("video_owner_id", videoOwnerId)
        request.addInt("video_id", videoId, 0)
        // ok_session_key is sent only when given. With the default null, the request carries just
        // the three required parameters.
        if (okSessionKey != null) {
            request.addString("ok_session_key", okSessionKey)
        }
        return request
    }

    /** Delete anonymous like from a video. */
    fun deleteAnonLike(
        deviceId: String,
        videoOwnerId: UserId,
        videoId: Int,
        okSessionKey: String? = null
    ): RequestSpec<ShortVideoSaveAnonLikeResponseDto> {
        // This uses the same parser and parameters as addAnonLike. Only the method name differs,
        // and the result type is still ShortVideoSaveAnonLikeResponseDto.
        val request = ApiRequest("shortVideo.deleteAnonLike") { reader ->
            @Suppress("UNCHECKED_CAST")
            val root = GsonHolder.Provider.gson().fromJson(
                reader,
                GsonTypes.parameterized(
                    RootResponseDto::class.java,
                    ShortVideoSaveAnonLikeResponseDto::class.java
                ).build()
            ) as RootResponseDto<ShortVideoSaveAnonLikeResponseDto>
            root.response
        }
        request.addString("device_id", deviceId)
        request.addUserId("video_owner_id", videoOwnerId)
        request.addInt("video_id", videoId, 0)
        if (okSessionKey != null) {
            request.addString("ok_session_key", okSessionKey)
        }
        return request
    }
}
