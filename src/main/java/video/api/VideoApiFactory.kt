/*
 * Builds a VideoApi as an anonymous object whose every method forwards its arguments unchanged to
 * the matching builder in VideoApi.VideoApiCalls, passing itself as the video argument. The object
 * keeps no state, so each create call gives an independent instance. Each method call returns a
 * newly built request. Most overrides forward positionally, so their argument order must match the
 * builders' parameter order.
 */
package video.api

import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.video.dto.VideoGetAlbumsExtendedResponseDto
import com.vk.api.generated.video.dto.VideoGetExternalStatsTokenEnvDto
import com.vk.api.generated.video.dto.VideoGetExternalStatsTokenResponseDto
import com.vk.api.generated.video.dto.VideoGetResponseDto
import com.vk.api.generated.video.dto.VideoGetStatsTokenEnvDto
import com.vk.api.generated.video.dto.VideoGetStatsTokenResponseDto
import com.vk.api.generated.video.dto.VideoGetVideoDiscoverResponseDto
import com.vk.api.generated.video.dto.VideoSearchExtendedFiltersDto
import com.vk.api.generated.video.dto.VideoSearchExtendedResponseDto
import com.vk.api.generated.video.dto.VideoSearchExtendedSortDto
import com.vk.api.generated.video.dto.VideoVideoLiveStatusItemDto
import com.vk.common.api.generated.ApiCall
import com.vk.dto.common.id.UserId

object VideoApiFactory {
    /**
     * Returns a new object on every call; the object holds no fields.
     */
    fun create(): VideoApi {
        return object : VideoApi {
            /**
             * Defaults stay on the interface declarations, since an overriding function can't
             * restate them; arguments pass straight through.
             */
            override fun markNotInterested(userId: UserId, videoId: Int, isUnset: Boolean?): ApiCall<BaseOkResponseDto> {
                return VideoApi.VideoApiCalls.buildNotInterestedCall(this, userId, videoId, isUnset)
            }

            override fun getStatsToken(env: VideoGetStatsTokenEnvDto?, forceRefresh: Boolean?): ApiCall<VideoGetStatsTokenResponseDto> {
                return VideoApi.VideoApiCalls.buildGetStatsTokenCall(this, env, forceRefresh)
            }

            /**
             * All sixteen arguments forward positionally, so their order must match
             * buildSearchExtendedCall. Swapping two same-typed ones, such as longer and shorter,
             * would still compile.
             */
            override fun videoSearchExtended(q: String?, sort: VideoSearchExtendedSortDto?, hd: Int?, adult: Boolean?, live: Boolean?, filters: List<VideoSearchExtendedFiltersDto>?, searchOwn: Boolean?, ugcOnly: Boolean?, offset: Int?, longer: Int?, shorter: Int?, count: Int?, date: Int?, ownerId: UserId?, unitedVideoOnly: Boolean?, fields: List<String>?): ApiCall<VideoSearchExtendedResponseDto> {
                return VideoApi.VideoApiCalls.buildSearchExtendedCall(this, q, sort, hd, adult, live, filters, searchOwn, ugcOnly, offset, longer, shorter, count, date, ownerId, unitedVideoOnly, fields)
            }

            override fun getExternalStatsToken(externalUserId: String?, env: VideoGetExternalStatsTokenEnvDto?, forceRefresh: Boolean?): ApiCall<VideoGetExternalStatsTokenResponseDto> {
                return VideoApi.VideoApiCalls.buildGetExternalStatsTokenCall(this, externalUserId, env, forceRefresh)
            }

            /**
             * Also positional: ref, source and trackCode are all String?, so a reordering among
             * them would compile unnoticed.
             */
            override fun videoGetVideoDiscover(ownerId: UserId, videoId: Int, accessKey: String?, offset: Int?, count: Int?, ref: String?, source: String?, trackCode: String?, needCurrent: Boolean?, fields: List<String>?): ApiCall<VideoGetVideoDiscoverResponseDto> {
                return VideoApi.VideoApiCalls.buildGetVideoDiscoverCall(this, ownerId, videoId, accessKey, offset, count, ref, source, trackCode, needCurrent, fields)
            }

            override fun getLiveStatus(videoIds: List<String>): ApiCall<List<VideoVideoLiveStatusItemDto>> {
                // The id list passes through untouched and becomes the video_ids parameter.
                return VideoApi.VideoApiCalls.buildGetLiveStatusCall(this, videoIds)
            }

            /**
             * Named arguments keep its many same-typed parameters, such as the three UserId? ids,
             * from being mixed up.
             */
            override fun getVideos(ownerId: UserId?, albumId: UserId?, targetId: UserId?, videoIds: List<String>?, offset: Int?, count: Int?, longer: Int?, shorter: Int?, adult: Boolean?, live: Boolean?, searchOwn: Boolean?, fields: List<String>?, q: String?, ref: String?, ugcOnly: Boolean?, source: String?, trackCode: String?): ApiCall<VideoGetResponseDto> {
                return VideoApi.VideoApiCalls.getVideos(
                    video = this,
                    ownerId = ownerId,
                    albumId = albumId,
                    targetId = targetId,
                    videoIds = videoIds,
                    offset = offset,
                    count = count,
                    longer = longer,
                    shorter = shorter,
                    adult = adult,
                    live = live,
                    searchOwn = searchOwn,
                    fields = fields,
                    q = q,
                    ref = ref,
                    ugcOnly = ugcOnly,
                    source = source,
                    trackCode = trackCode
                )
            }

            override fun videoGetAlbumsExtended(ownerId: UserId?, groupId: UserId?, offset: Int?, count: Int?, needSystem: Boolean?): ApiCall<VideoGetAlbumsExtendedResponseDto> {
                // ownerId and groupId are both UserId?, so their order matters; groupId reaches
                // the request as group_id.
                return VideoApi.VideoApiCalls.buildGetAlbumsExtendedCall(this, ownerId, groupId, offset, count, needSystem)
            }
        }
    }
}
