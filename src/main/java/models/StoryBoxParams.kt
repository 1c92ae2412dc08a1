package models

import com.vk.superapp.api.dto.story.DrabeNoBox

/**
 * A story box request of a mini app: the box, the app and its launch time, and the page's request id
 * that the result events carry back.
 */
data class StoryBoxParams(
    val storyBox: DrabeNoBox,
    val appId: Long,
    val startTime: Long?,
    val requestId: String,
)
