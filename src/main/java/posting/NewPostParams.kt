package posting

import com.vk.dto.common.id.UserId

/**
 * What a mini app opens the new post box with: the wall ([ownerId]) and author, the text
 * translation it belongs to, the attachments allowed, the text limit and the suggestion it came
 * from.
 */
data class NewPostParams(
    val ownerId: UserId,
    val authorId: UserId,
    val textliveId: Int,
    val allowedAttachments: String,
    val characterLimit: Int,
    val situationalSuggestId: Int,
)
