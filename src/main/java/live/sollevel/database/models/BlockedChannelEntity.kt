/*
 * Room entity pairing an owner with a blocked channel URL; the composite key lets an owner hold
 * many URLs, each only once.
 */
package live.sollevel.database.models

import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = BlockedChannelEntity.TABLE_NAME,
    primaryKeys = [
        BlockedChannelEntity.OWNER_ID_NAME,
        BlockedChannelEntity.CHANNEL_URL_NAME
    ],
    indices = [
        Index(
            value = [BlockedChannelEntity.OWNER_ID_NAME, BlockedChannelEntity.CHANNEL_URL_NAME]
        )
    ]
)
data class BlockedChannelEntity(
    val ownerId: String,
    val channelUrl: String,
) {
    companion object {
        const val TABLE_NAME = "BlockedChannelEntity"

        /**
         * These strings must match the property names, because the primary key and index refer to
         * columns by name.
         */
        private const val OWNER_ID_NAME = "ownerId"
        private const val CHANNEL_URL_NAME = "channelUrl"
    }
}
