/*
 * Returns an anonymous FaveVideoApi whose overrides only call the interface's default
 * implementations, so behavior is unchanged. Each call to createFaveVideoApi creates a new
 * instance, and callers may omit the optional arguments because the defaults come from the
 * interface.
 */
package app.fave.api

import api.request.RequestSpec
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.dto.common.id.UserId

object FaveVideoApiFactory {
    fun createFaveVideoApi(): FaveVideoApi {
        return object : FaveVideoApi {
            override fun faveRemoveVideo(ownerId: UserId, videoId: Int, ref: String?, source: String?): RequestSpec<BaseOkResponseDto> {
                return super.faveRemoveVideo(ownerId, videoId, ref, source)
            }

            override fun faveAddVideo(ownerId: UserId, videoId: Int, accessKey: String?, ref: String?, source: String?): RequestSpec<BaseOkResponseDto> {
                return super.faveAddVideo(ownerId, videoId, accessKey, ref, source)
            }

        }
    }
}
