/*
 * Builds the chunk size and preallocated chunk count for a video allocator from a JSON object
 * string. Both values are bounded before the config is built, and an unparsable string gives
 * DEFAULT: 0x10000 per chunk and no preallocation.
 */
package com.vk.toggle.data

import com.vk.log.L
import math.MathUtils
import org.json.JSONException
import org.json.JSONObject

data class VideoAllocatorConfig(
    val singleChunkSize: Int,
    val preAllocatedChunksCount: Int
) {

    companion object {

        val DEFAULT = VideoAllocatorConfig(
            singleChunkSize = 0x10000,
            preAllocatedChunksCount = 0
        )

        fun parse(json: String): VideoAllocatorConfig {
            // parse json
            val jsonObject = try {
                JSONObject(json)
            } catch (e: JSONException) {
                L.e(e)
                return getDefault()
            }

            // The chunk size is kept between 0x2000 and 0x100000. For example, 0x1000 becomes
            // 0x2000, 0x200000 becomes 0x100000, and a missing key keeps DEFAULT's 0x10000.
            val singleChunkSize = MathUtils.clamp(
                jsonObject.optInt("single_chunk_size", DEFAULT.singleChunkSize),
                0x2000,
                0x100000
            )
            // Only an upper bound of 128 is applied, so 500 becomes 128, while a missing key gives
            // DEFAULT's 0.
            val preAllocatedChunksCount = MathUtils.clampMax(
                jsonObject.optInt("preallocated_chunks_count", DEFAULT.preAllocatedChunksCount),
                128
            )

            return VideoAllocatorConfig(
                singleChunkSize = singleChunkSize,
                preAllocatedChunksCount = preAllocatedChunksCount
            )
        }

        fun getDefault(): VideoAllocatorConfig = DEFAULT
    }
}
