/*
 * Room access for permanently blocked channels, offering a replacing insert, a delete and two
 * single-row lookups.
 */
package live.sollevel.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import live.sollevel.database.models.BlockedChannelEntity

@Dao
abstract class BlockedChannelDao {

    /**
     * REPLACE means that blocking an already stored key overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun blockPermanently(blockedChannelEntity: BlockedChannelEntity)

    /**
     * Deletes by the entity's primary key; when no such row is stored, the table is left as it is.
     */
    @Delete
    abstract suspend fun unblockPermanently(blockedChannelEntity: BlockedChannelEntity)

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM `BlockedChannelEntity` WHERE `username` = :ownerId")
    abstract suspend fun findByOwnerId(ownerId: String): BlockedChannelEntity?

    @Query("SELECT * FROM `BlockedChannelEntity` WHERE `channelUrl` = :channelUrl")
    abstract suspend fun findByChannelUrl(channelUrl: String): BlockedChannelEntity?
}
