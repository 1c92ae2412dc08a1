package live.vkplay.models.domain.dashboard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import live.sollevel.models.data.textblock.TextBlockDto
import live.sollevel.models.domain.category.Category
import live.sollevel.models.domain.slots.Slot
import live.vkplay.models.data.accessrestriction.SubscriptionLevelForContent

/**
 * A stream as the screens and the cache see it (StreamMapper builds it from the server's stream
 * and from the cached row).
 */
@Parcelize
data class Stream(
    val id: String,
    val title: String,
    val titleData: List<TextBlockDto>? = null,
    val isOnline: Boolean,
    val previewUrl: String,
    val viewersCount: Long = 0,
    val likesCount: Long = 0,
    val isLiked: Boolean = false,
    val hostForStreamer: String? = null,
    val displayNameHost: String? = null,
    val category: Category? = null,
    val hasChatPinnedMessage: Boolean = false,
    val isHidden: Boolean? = false,
    val viewAllowed: Boolean = true,
    val subscriptionLevel: SubscriptionLevelForContent? = null,
    val createdAt: Long,
    val slot: Slot? = null,
) : Parcelable {

    /** The chat settings of a stream as ChatSettingsRepository keeps them. */
    @Parcelize
    data class ChatSettings(
        val allowed: Boolean?,
        val allowAccess: AllowAccess?,
        val allowAccessAfter: Long?,
        val anyMessageTimeout: Long?,
        val sameMessageTimeout: Long,
        val mode: Mode,
    ) : Parcelable {
        /** Who may write in the chat; ANY when the server sends none. */
        enum class AllowAccess {
            ANY
        }

        /** The chat mode; the code names none of its values, so none are listed here. */
        enum class Mode
    }
}
