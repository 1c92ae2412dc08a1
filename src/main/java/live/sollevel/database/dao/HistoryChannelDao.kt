/*
 * Keeps a stored, ordered history of channels and exposes it as an observable list. Each write
 * runs in one transaction. It first saves the author, category, stream and channel rows with
 * replace-on-conflict inserts, then saves the history rows. pushFront adds one entry built from
 * domain data, and update empties the table and rebuilds it from a list.
 */
package live.sollevel.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import live.vkplay.database.mapper.AuthorMapper
import live.sollevel.database.models.CategoryEntity
import live.vkplay.database.mapper.CategoryMapper
import live.sollevel.database.models.ChannelEntity
import live.vkplay.database.mapper.ChannelMapper
import live.sollevel.database.models.HistoryChannelEntity
import live.sollevel.database.models.HistoryChannelItem
import kotlinx.coroutines.flow.Flow
import live.vkplay.database.mapper.toHistoryChannel
import live.vkplay.database.mapper.toHistoryChannelEntity
import live.sollevel.models.data.author.cache.AuthorEntity
import live.sollevel.models.data.stream.StreamChannel
import live.sollevel.models.domain.slots.Slot
import live.vkplay.models.domain.stream.StreamChannelInfo
import live.sollevel.database.models.StreamEntity
import live.vkplay.database.mapper.StreamMapper

@Dao
abstract class HistoryChannelDao {

    /**
     * The transaction lets Room load each item's related rows in one consistent read. Ascending
     * history_order puts the lowest order first.
     */
    @Transaction
    @Query("SELECT * FROM history_channel ORDER BY history_order")
    abstract fun observe(): Flow<List<HistoryChannelItem>>

    @Query("DELETE FROM history_channel")
    abstract suspend fun clear()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertAuthors(items: List<AuthorEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertCategories(items: List<CategoryEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertStreams(items: List<StreamEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertChannels(items: List<ChannelEntity>)

    @Upsert
    abstract suspend fun upsertHistory(items: List<HistoryChannelEntity>)

    /**
     * Returns null when the table is empty, because MIN over no rows is NULL.
     */
    @Query("SELECT MIN(history_order) FROM history_channel")
    abstract suspend fun firstOrder(): Int?

    @Transaction
    open suspend fun pushFront(item: StreamChannelInfo) {
        // The channel row and the history entry share one timestamp.
        val created = System.currentTimeMillis()
        val author = AuthorMapper.fromDomain(source = item.channel.owner)
        val channel = ChannelMapper.toEntity(source = item.channel, date = created)
        // Without a stream, neither a stream row nor a category row is written, and only the
        // author, channel and history rows change.
        val stream = item.stream?.let(StreamMapper::toEntity)
        val category = item.stream?.category?.let(CategoryMapper::fromDomain)
        val historyChannel = item.toHistoryChannelEntity(
            timestamp = created
        )
        upsertAuthors(listOf(element = author))
        if (category != null) upsertCategories(listOf(element = category))
        if (stream != null) upsertStreams(listOf(element = stream))
        upsertChannels(listOf(element = channel))
        upsertHistory(
            listOf(element = historyChannel)
        )
    }

    // Replaces the whole history with the given channels, keeping their order.
    @Transaction
    open suspend fun update(items: List<StreamChannel>) {
        // Clearing inside the same transaction keeps observers from seeing the emptied table
        // before the new rows arrive.
        clear()
        val authors = items.map { AuthorMapper.fromData(source = it.smallChannelDto.owner) }
        val channels = items.map { item ->
            ChannelMapper.toEntity(
                source = ChannelMapper.toDomain(item.smallChannelDto),
                date = System.currentTimeMillis()
            )
        }
        val streams = items.mapNotNull { item ->
            item.stream?.let { stream ->
                StreamMapper.toDomain(
                    source = stream,
                    slot = null
                )?.let(StreamMapper::toEntity)
            }
        }
        // Items without a stream still add CategoryEntity.empty(). Rows with the same key replace
        // each other under REPLACE.
        val categories = items.map { item ->
            item.stream?.category?.let(CategoryMapper::fromData) ?: CategoryEntity.empty()
        }
        // The list index becomes the order, so [A, B, C] gets 0, 1 and 2, and observe returns them
        // in that order. The time is read once per item.
        val historyItems = items.mapIndexed { i, item ->
            item.toHistoryChannel(
                timestamp = System.currentTimeMillis(),
                order = i
            )
        }
        upsertAuthors(items = authors)
        upsertCategories(items = categories)
        upsertStreams(items = streams)
        upsertChannels(items = channels)
        upsertHistory(items = historyItems)
    }
}
