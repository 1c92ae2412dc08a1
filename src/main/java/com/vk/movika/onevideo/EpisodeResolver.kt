package com.vk.movika.onevideo

import com.vk.movika.onevideo.api.models.ApiResponse

/**
 * Loads a video by id, with the stream links of its files.
 */
internal interface EpisodeResolver {

    suspend fun getDash(videoId: String): ApiResponse
}
