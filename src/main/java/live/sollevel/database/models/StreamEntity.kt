/*
 * Defines the Room row for one cached stream. The subscription level is flattened into five
 * nullable columns, and titleData, being a list, needs a Room type converter to be stored. The
 * foreign key ties categoryId to a category's serverId.
 */
package live.sollevel.database.models

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import live.sollevel.models.data.textblock.TextBlockDto

/**
 * One cached stream. Its category row may go away: categoryId is then set to null.
 */
@Entity(
    foreignKeys = [
        ForeignKey(
            entity = CategoryEntity::class,
            parentColumns = ["serverId"],
            childColumns = ["categoryId"],
            onDelete = ForeignKey.SET_NULL,
        )
    ]
)
/**
 * serverId is the primary key, so two streams with the same id cannot be two rows.
 * StreamMapper.toEntity fills time with the clock at the moment of mapping.
 */
data class StreamEntity(
    @PrimaryKey
    val serverId: String,
    val time: Long,
    val isOnline: Boolean,
    val title: String,
    val titleData: List<TextBlockDto>?,
    val viewersCount: Long,
    val likesCount: Long = 0,
    val isLiked: Boolean = false,
    val previewUrl: String,
    val hostForStreamer: String? = "",
    val displayNameHost: String? = "",
    val categoryId: String?,
    val hasChatPinnedMessage: Boolean = false,
    val isHidden: Boolean? = false,
    val viewAllowed: Boolean,
    val subscriptionLevelId: String?,
    val subscriptionLevelName: String?,
    val subscriptionLevelPriority: Int?,
    val subscriptionLevelIsArchived: Boolean?,
    val subscriptionLevelExternalId: String?,
    val createdAt: Long,
)
