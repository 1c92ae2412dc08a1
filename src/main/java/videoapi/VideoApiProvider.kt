package videoapi

import api.request.RequestSpec
import app.requests.ApiRequestBuilder
import com.google.gson.reflect.TypeToken
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.dto.common.id.UserId
import com.vk.internal.api.GsonHolder
import com.vk.internal.api.RootResponseDto

/** The video API requests the video screens make. */
object VideoApiProvider {

    fun get(): VideoApiProvider = this

    /**
     * video.get for one video ("ownerId_videoId", with the access key when there is one);
     * [extended] asks for its owner and counters too.
     */
    fun getVideo(ownerId: UserId, videoId: Int, extended: Boolean, accessKey: String?): RequestSpec<BaseOkResponseDto> =
        ApiRequestBuilder<BaseOkResponseDto>(
            method = "video.get",
        ) { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type,
            ).response
        }.apply {
            putString(name = "videos", value = "${ownerId.value}_$videoId" + (accessKey?.let { "_$it" } ?: ""))
            putBoolean(name = "extended", value = extended)
        }
}
