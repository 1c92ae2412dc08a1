/*
 * Stores and reads the authors blocked on each stream, along with the stream, channel and category
 * rows they refer to, through Room on a SQLite connection. Upserts go through an adapter pair made
 * of an INSERT and an UPDATE keyed on the row's id, and deletes run plain DELETE statements, all
 * inside performSuspending. Reads prepare SQL, bind arguments by 1-based index and read rows by
 * 0-based column index. findBlocksByStreams attaches StreamEntity and ChannelEntity rows in two
 * passes over one statement, with the two relation fetchers filling key maps in between. The
 * lazily fetched TextBlockDtoConverter is shared by stream writes and stream reads.
 */
package live.vkplay.database.dao

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import live.sollevel.database.models.StreamEntity
import live.sollevel.database.common.TextBlockDtoConverter
import kotlinx.coroutines.flow.Flow
import live.sollevel.models.data.textblock.TextBlockDto
import live.vkplay.models.domain.channel.Channel
import live.vkplay.models.domain.dashboard.Stream
import live.vkplay.models.domain.subscriptionkind.SubscriptionKind
import live.sollevel.database.models.CategoryEntity
import live.sollevel.database.models.BlockedAuthorEntity
import live.sollevel.database.models.BlockedAuthorWithStreamAndChannel
import live.sollevel.database.models.ChannelEntity
import live.sollevel.database.models.SubscriptionKindConverter
import live.sollevel.database.models.StreamWithChannel
import kotlin.reflect.KClass

/**
 * Implements the abstract queries of UnAuthorizedBlockedAuthorDao against the given RoomDatabase.
 * For the two members that have a body in the superclass (block and getStreamsWithBlockedAuthors),
 * it wraps the inherited body in a transaction and does not replace it.
 */
@Suppress("REDUNDANT_ELSE_IN_WHEN", "REDUNDANT_DEFINITION_OF_CONST_VARIANCE")
public class UnAuthorizedBlockedAuthorDao_Impl(
    __db: RoomDatabase
) : UnAuthorizedBlockedAuthorDao() {
    /**
     * Single database handle used by every query, adapter call and Flow in the class; all
     * connections are obtained from it through performSuspending, performInTransactionSuspending
     * or createFlow.
     */
    private val _db: RoomDatabase = __db

    /**
     * Resolved on first use rather than at construction, so the converter instance only has to be
     * registered with the database before the first stream is written or read; checkNotNull throws
     * IllegalStateException if the database has no instance of this class.
     */
    private val __textBlockDtoConverter: TextBlockDtoConverter by lazy {
        checkNotNull(_db.getTypeConverter<TextBlockDtoConverter>(TextBlockDtoConverter::class))
    }

    /**
     * Upsert for StreamEntity: Room runs the insert adapter first and, if the insert fails on a
     * primary-key or unique constraint, runs the update adapter with the same entity, so an
     * existing stream row is overwritten in place.
     */
    private val __upsertAdapterOfStreamEntity: EntityUpsertAdapter<StreamEntity> = EntityUpsertAdapter(object :
        EntityInsertAdapter<StreamEntity>() {
        // The column list and the 21 placeholders must stay in the same order as the bind indices
        // below; adding a column to StreamEntity means changing this string, the bind method and
        // the UPDATE adapter together.
        protected override fun createQuery(): String = "INSERT INTO `StreamEntity` (`serverId`,`time`,`isOnline`,`title`,`titleData`,`viewersCount`,`likesCount`,`isLiked`,`previewUrl`,`hostForStreamer`,`displayNameHost`,`categoryId`,`hasChatPinnedMessage`,`isHidden`,`viewAllowed`,`subscriptionLevelId`,`subscriptionLevelName`,`subscriptionLevelPriority`,`subscriptionLevelIsArchived`,`subscriptionLevelExternalId`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Binds all 21 fields by 1-based position; non-null Kotlin Strings and Longs are bound
        // directly, and nullable ones go through an explicit null check so SQL NULL is stored
        // instead of a text value.
        protected override fun bind(statement: SQLiteStatement, entity: StreamEntity) {
            statement.bindText(1, entity.serverId)
            statement.bindLong(2, entity.time)
            // SQLite has no boolean type, so flags are stored as integers: true becomes 1 and
            // false becomes 0, and the reader below treats any non-zero value as true.
            val _tmp: Int = if (entity.isOnline) 1 else 0
            statement.bindLong(3, _tmp.toLong())
            statement.bindText(4, entity.title)
            // The list of title blocks is turned into a single text value by the shared converter;
            // if the converter returns null the column is stored as SQL NULL.
            val _tmp_1: String? = __textBlockDtoConverter.toDbValue(entity.titleData)
            if (_tmp_1 == null) {
                statement.bindNull(5)
            } else {
                statement.bindText(5, _tmp_1)
            }
            statement.bindLong(6, entity.viewersCount)
            statement.bindLong(7, entity.likesCount)
            val _tmp_2: Int = if (entity.isLiked) 1 else 0
            statement.bindLong(8, _tmp_2.toLong())
            statement.bindText(9, entity.previewUrl)
            // Nullable string columns (host, display name, category, subscription level fields)
            // keep null as SQL NULL, so a later read can tell a missing value apart from an empty
            // string.
            val _tmpHostForStreamer: String? = entity.hostForStreamer
            if (_tmpHostForStreamer == null) {
                statement.bindNull(10)
            } else {
                statement.bindText(10, _tmpHostForStreamer)
            }
            val _tmpDisplayNameHost: String? = entity.displayNameHost
            if (_tmpDisplayNameHost == null) {
                statement.bindNull(11)
            } else {
                statement.bindText(11, _tmpDisplayNameHost)
            }
            val _tmpCategoryId: String? = entity.categoryId
            if (_tmpCategoryId == null) {
                statement.bindNull(12)
            } else {
                statement.bindText(12, _tmpCategoryId)
            }
            val _tmp_3: Int = if (entity.hasChatPinnedMessage) 1 else 0
            statement.bindLong(13, _tmp_3.toLong())
            // isHidden has three states: null is stored as SQL NULL, true as 1 and false as 0, and
            // the reader maps them back to null, true and false.
            val _tmp_4: Int? = entity.isHidden?.let { if (it) 1 else 0 }
            if (_tmp_4 == null) {
                statement.bindNull(14)
            } else {
                statement.bindLong(14, _tmp_4.toLong())
            }
            val _tmp_5: Int = if (entity.viewAllowed) 1 else 0
            statement.bindLong(15, _tmp_5.toLong())
            val _tmpSubscriptionLevelId: String? = entity.subscriptionLevelId
            if (_tmpSubscriptionLevelId == null) {
                statement.bindNull(16)
            } else {
                statement.bindText(16, _tmpSubscriptionLevelId)
            }
            val _tmpSubscriptionLevelName: String? = entity.subscriptionLevelName
            if (_tmpSubscriptionLevelName == null) {
                statement.bindNull(17)
            } else {
                statement.bindText(17, _tmpSubscriptionLevelName)
            }
            // The Int priority is widened to Long because SQLiteStatement only binds 64-bit
            // integers; the reader narrows it back with toInt.
            val _tmpSubscriptionLevelPriority: Int? = entity.subscriptionLevelPriority
            if (_tmpSubscriptionLevelPriority == null) {
                statement.bindNull(18)
            } else {
                statement.bindLong(18, _tmpSubscriptionLevelPriority.toLong())
            }
            // Same three-state mapping as isHidden: a null archived flag stays NULL, otherwise it
            // is stored as 1 or 0.
            val _tmp_6: Int? = entity.subscriptionLevelIsArchived?.let { if (it) 1 else 0 }
            if (_tmp_6 == null) {
                statement.bindNull(19)
            } else {
                statement.bindLong(19, _tmp_6.toLong())
            }
            val _tmpSubscriptionLevelExternalId: String? = entity.subscriptionLevelExternalId
            if (_tmpSubscriptionLevelExternalId == null) {
                statement.bindNull(20)
            } else {
                statement.bindText(20, _tmpSubscriptionLevelExternalId)
            }
            // createdAt is the 21st and last placeholder, matching the final column in the INSERT
            // list.
            statement.bindLong(21, entity.createdAt)
        }
    }, object : EntityDeleteOrUpdateAdapter<StreamEntity>() {
        // Update half of the upsert: it rewrites every column and matches the existing row by
        // serverId, which is bound a second time as parameter 22.
        protected override fun createQuery(): String = "UPDATE `StreamEntity` SET `serverId` = ?,`time` = ?,`isOnline` = ?,`title` = ?,`titleData` = ?,`viewersCount` = ?,`likesCount` = ?,`isLiked` = ?,`previewUrl` = ?,`hostForStreamer` = ?,`displayNameHost` = ?,`categoryId` = ?,`hasChatPinnedMessage` = ?,`isHidden` = ?,`viewAllowed` = ?,`subscriptionLevelId` = ?,`subscriptionLevelName` = ?,`subscriptionLevelPriority` = ?,`subscriptionLevelIsArchived` = ?,`subscriptionLevelExternalId` = ?,`createdAt` = ? WHERE `serverId` = ?"

        // Binds parameters 1 to 21 exactly as the insert adapter does, then adds the WHERE key;
        // both bind methods must be kept in step with each other.
        protected override fun bind(statement: SQLiteStatement, entity: StreamEntity) {
            statement.bindText(1, entity.serverId)
            statement.bindLong(2, entity.time)
            val _tmp: Int = if (entity.isOnline) 1 else 0
            statement.bindLong(3, _tmp.toLong())
            statement.bindText(4, entity.title)
            val _tmp_1: String? = __textBlockDtoConverter.toDbValue(entity.titleData)
            if (_tmp_1 == null) {
                statement.bindNull(5)
            } else {
                statement.bindText(5, _tmp_1)
            }
            statement.bindLong(6, entity.viewersCount)
            statement.bindLong(7, entity.likesCount)
            val _tmp_2: Int = if (entity.isLiked) 1 else 0
            statement.bindLong(8, _tmp_2.toLong())
            statement.bindText(9, entity.previewUrl)
            val _tmpHostForStreamer: String? = entity.hostForStreamer
            if (_tmpHostForStreamer == null) {
                statement.bindNull(10)
            } else {
                statement.bindText(10, _tmpHostForStreamer)
            }
            val _tmpDisplayNameHost: String? = entity.displayNameHost
            if (_tmpDisplayNameHost == null) {
                statement.bindNull(11)
            } else {
                statement.bindText(11, _tmpDisplayNameHost)
            }
            val _tmpCategoryId: String? = entity.categoryId
            if (_tmpCategoryId == null) {
                statement.bindNull(12)
            } else {
                statement.bindText(12, _tmpCategoryId)
            }
            val _tmp_3: Int = if (entity.hasChatPinnedMessage) 1 else 0
            statement.bindLong(13, _tmp_3.toLong())
            val _tmp_4: Int? = entity.isHidden?.let { if (it) 1 else 0 }
            if (_tmp_4 == null) {
                statement.bindNull(14)
            } else {
                statement.bindLong(14, _tmp_4.toLong())
            }
            val _tmp_5: Int = if (entity.viewAllowed) 1 else 0
            statement.bindLong(15, _tmp_5.toLong())
            val _tmpSubscriptionLevelId: String? = entity.subscriptionLevelId
            if (_tmpSubscriptionLevelId == null) {
                statement.bindNull(16)
            } else {
                statement.bindText(16, _tmpSubscriptionLevelId)
            }
            val _tmpSubscriptionLevelName: String? = entity.subscriptionLevelName
            if (_tmpSubscriptionLevelName == null) {
                statement.bindNull(17)
            } else {
                statement.bindText(17, _tmpSubscriptionLevelName)
            }
            val _tmpSubscriptionLevelPriority: Int? = entity.subscriptionLevelPriority
            if (_tmpSubscriptionLevelPriority == null) {
                statement.bindNull(18)
            } else {
                statement.bindLong(18, _tmpSubscriptionLevelPriority.toLong())
            }
            val _tmp_6: Int? = entity.subscriptionLevelIsArchived?.let { if (it) 1 else 0 }
            if (_tmp_6 == null) {
                statement.bindNull(19)
            } else {
                statement.bindLong(19, _tmp_6.toLong())
            }
            val _tmpSubscriptionLevelExternalId: String? = entity.subscriptionLevelExternalId
            if (_tmpSubscriptionLevelExternalId == null) {
                statement.bindNull(20)
            } else {
                statement.bindText(20, _tmpSubscriptionLevelExternalId)
            }
            statement.bindLong(21, entity.createdAt)
            // serverId also fills the WHERE clause, so an entity whose serverId has no row updates
            // nothing.
            statement.bindText(22, entity.serverId)
        }
    })

    /**
     * Upsert for a blocked-author record whose three text columns together identify the row; all
     * three are non-null and bound as text.
     */
    private val __upsertAdapterOfBlockedAuthorEntity: EntityUpsertAdapter<BlockedAuthorEntity> =
        EntityUpsertAdapter(object : EntityInsertAdapter<BlockedAuthorEntity>() {
            protected override fun createQuery(): String = "INSERT INTO `BlockedAuthorEntity` (`authorId`,`streamId`,`channelId`) VALUES (?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: BlockedAuthorEntity) {
                statement.bindText(1, entity.authorId)
                statement.bindText(2, entity.streamId)
                statement.bindText(3, entity.channelId)
            }
        }, object : EntityDeleteOrUpdateAdapter<BlockedAuthorEntity>() {
            // The WHERE clause matches on the same three values that SET writes, so updating an
            // existing identical row leaves it unchanged; in practice the upsert either inserts a
            // new triple or keeps the existing one.
            protected override fun createQuery(): String = "UPDATE `BlockedAuthorEntity` SET `authorId` = ?,`streamId` = ?,`channelId` = ? WHERE `authorId` = ? AND `streamId` = ? AND `channelId` = ?"

            // Parameters 1 to 3 are the new values and 4 to 6 the key of the row to update; both
            // come from the same entity.
            protected override fun bind(statement: SQLiteStatement, entity: BlockedAuthorEntity) {
                statement.bindText(1, entity.authorId)
                statement.bindText(2, entity.streamId)
                statement.bindText(3, entity.channelId)
                statement.bindText(4, entity.authorId)
                statement.bindText(5, entity.streamId)
                statement.bindText(6, entity.channelId)
            }
        })

    /**
     * Upsert for ChannelEntity keyed on serverId: insert first, and update the existing row when
     * the insert hits the key constraint.
     */
    private val __upsertAdapterOfChannelEntity: EntityUpsertAdapter<ChannelEntity> = EntityUpsertAdapter(object :
        EntityInsertAdapter<ChannelEntity>() {
        // Thirteen columns and thirteen placeholders, which must stay in the same order as the
        // bind indices and as the SELECT list in fetchChannelEntityRelation.
        protected override fun createQuery(): String = "INSERT INTO `ChannelEntity` (`serverId`,`channelUrl`,`hasAdultContent`,`subscriptionKind`,`isOwner`,`hasSubscriptionLevels`,`subscribers`,`time`,`coverUrlChannel`,`isBlackListed`,`channelCoverType`,`channelCoverImageUrl`,`notifySubscription`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: ChannelEntity) {
            statement.bindText(1, entity.serverId)
            statement.bindText(2, entity.channelUrl)
            val _tmp: Int = if (entity.hasAdultContent) 1 else 0
            statement.bindLong(3, _tmp.toLong())
            // SubscriptionKindConverter is called statically, not through the database registry,
            // and a null result is stored as SQL NULL; fetchChannelEntityRelation throws when it
            // later reads a value that converts back to null.
            val _tmp_1: String? = SubscriptionKindConverter.toDb(entity.subscriptionKind)
            if (_tmp_1 == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, _tmp_1)
            }
            val _tmp_2: Int = if (entity.isOwner) 1 else 0
            statement.bindLong(5, _tmp_2.toLong())
            val _tmp_3: Int = if (entity.hasSubscriptionLevels) 1 else 0
            statement.bindLong(6, _tmp_3.toLong())
            statement.bindLong(7, entity.subscribers)
            statement.bindLong(8, entity.time)
            statement.bindText(9, entity.coverUrlChannel)
            val _tmp_4: Int = if (entity.isBlackListed) 1 else 0
            statement.bindLong(10, _tmp_4.toLong())
            statement.bindText(11, entity.channelCoverType)
            statement.bindText(12, entity.channelCoverImageUrl)
            val _tmp_5: Int = if (entity.notifySubscription) 1 else 0
            statement.bindLong(13, _tmp_5.toLong())
        }
    }, object : EntityDeleteOrUpdateAdapter<ChannelEntity>() {
        // Same thirteen columns as the insert, with serverId bound again as parameter 14 to select
        // the row.
        protected override fun createQuery(): String = "UPDATE `ChannelEntity` SET `serverId` = ?,`channelUrl` = ?,`hasAdultContent` = ?,`subscriptionKind` = ?,`isOwner` = ?,`hasSubscriptionLevels` = ?,`subscribers` = ?,`time` = ?,`coverUrlChannel` = ?,`isBlackListed` = ?,`channelCoverType` = ?,`channelCoverImageUrl` = ?,`notifySubscription` = ? WHERE `serverId` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: ChannelEntity) {
            statement.bindText(1, entity.serverId)
            statement.bindText(2, entity.channelUrl)
            val _tmp: Int = if (entity.hasAdultContent) 1 else 0
            statement.bindLong(3, _tmp.toLong())
            val _tmp_1: String? = SubscriptionKindConverter.toDb(entity.subscriptionKind)
            if (_tmp_1 == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, _tmp_1)
            }
            val _tmp_2: Int = if (entity.isOwner) 1 else 0
            statement.bindLong(5, _tmp_2.toLong())
            val _tmp_3: Int = if (entity.hasSubscriptionLevels) 1 else 0
            statement.bindLong(6, _tmp_3.toLong())
            statement.bindLong(7, entity.subscribers)
            statement.bindLong(8, entity.time)
            statement.bindText(9, entity.coverUrlChannel)
            val _tmp_4: Int = if (entity.isBlackListed) 1 else 0
            statement.bindLong(10, _tmp_4.toLong())
            statement.bindText(11, entity.channelCoverType)
            statement.bindText(12, entity.channelCoverImageUrl)
            val _tmp_5: Int = if (entity.notifySubscription) 1 else 0
            statement.bindLong(13, _tmp_5.toLong())
            // Key for the WHERE clause; it equals parameter 1, so the id itself never changes.
            statement.bindText(14, entity.serverId)
        }
    })

    /**
     * Upsert for CategoryEntity keyed on serverId, with two boolean flags stored as 1 or 0.
     */
    private val __upsertAdapterOfCategoryEntity: EntityUpsertAdapter<CategoryEntity> = EntityUpsertAdapter(object :
        EntityInsertAdapter<CategoryEntity>() {
        protected override fun createQuery(): String = "INSERT INTO `CategoryEntity` (`serverId`,`title`,`coverUrl`,`viewers`,`isFollowed`,`isHidden`) VALUES (?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
            statement.bindText(1, entity.serverId)
            statement.bindText(2, entity.title)
            statement.bindText(3, entity.coverUrl)
            statement.bindLong(4, entity.viewers)
            val _tmp: Int = if (entity.isFollowed) 1 else 0
            statement.bindLong(5, _tmp.toLong())
            val _tmp_1: Int = if (entity.isHidden) 1 else 0
            statement.bindLong(6, _tmp_1.toLong())
        }
    }, object : EntityDeleteOrUpdateAdapter<CategoryEntity>() {
        // Rewrites all six columns of the category whose serverId matches parameter 7.
        protected override fun createQuery(): String = "UPDATE `CategoryEntity` SET `serverId` = ?,`title` = ?,`coverUrl` = ?,`viewers` = ?,`isFollowed` = ?,`isHidden` = ? WHERE `serverId` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
            statement.bindText(1, entity.serverId)
            statement.bindText(2, entity.title)
            statement.bindText(3, entity.coverUrl)
            statement.bindLong(4, entity.viewers)
            val _tmp: Int = if (entity.isFollowed) 1 else 0
            statement.bindLong(5, _tmp.toLong())
            val _tmp_1: Int = if (entity.isHidden) 1 else 0
            statement.bindLong(6, _tmp_1.toLong())
            statement.bindText(7, entity.serverId)
        }
    })

    /**
     * The flags passed to performSuspending mean a writable connection and a transaction, so the
     * insert and the possible update that follows it commit together.
     */
    public override suspend fun upsertStream(stream: StreamEntity): Unit = performSuspending(_db, false, true) { _connection ->
        __upsertAdapterOfStreamEntity.upsert(_connection, stream)
    }

    /**
     * Same writable, transactional pattern as upsertStream, using the channel adapter.
     */
    public override suspend fun upsertChannel(channel: ChannelEntity): Unit = performSuspending(_db, false, true) { _connection ->
        __upsertAdapterOfChannelEntity.upsert(_connection, channel)
    }

    /**
     * Same writable, transactional pattern, using the category adapter.
     */
    public override suspend fun upsertCategory(category: CategoryEntity): Unit = performSuspending(_db, false, true) { _connection ->
        __upsertAdapterOfCategoryEntity.upsert(_connection, category)
    }

    /**
     * Runs the inherited block logic inside one transaction, so every database call it makes
     * through this DAO either commits together or is rolled back together if one of them throws.
     */
    public override suspend fun block(
        authorId: String,
        stream: Stream,
        channel: Channel
    ): Unit = performInTransactionSuspending(_db) {
        super@UnAuthorizedBlockedAuthorDao_Impl.block(authorId, stream, channel)
    }

    /**
     * Stores one author, stream and channel triple; re-blocking a triple that already exists does
     * not add a second row.
     */
    public override suspend fun blockAuthor(blockedAuthorEntity: BlockedAuthorEntity): Unit = performSuspending(_db, false, true) { _connection ->
        __upsertAdapterOfBlockedAuthorEntity.upsert(_connection, blockedAuthorEntity)
    }

    /**
     * Deletes by author and stream only, so rows for that pair are removed whatever their
     * channelId is, and more than one row can go at once.
     */
    public override suspend fun unblock(authorId: String, streamId: String): Unit = performSuspending(_db, false, true) { _connection ->
        val _sql: String = "DELETE FROM BlockedAuthorEntity WHERE authorId = ? AND streamId = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, authorId)
            _argIndex = 2
            _stmt.bindText(_argIndex, streamId)
            // step runs the DELETE once; no result is read, and zero matching rows is not an
            // error.
            _stmt.step()
        }
    }

    /**
     * Looks up the block for an author on a stream, returning null when no row matches.
     */
    public override suspend fun find(authorId: String, streamId: String): BlockedAuthorEntity? {
        val _sql: String = "\n        SELECT * FROM BlockedAuthorEntity \n        WHERE authorId = ? AND streamId = ?\n    "
        // Read-only connection without a transaction, because a single SELECT needs no atomicity.
        return performSuspending(_db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, authorId)
                _argIndex = 2
                _stmt.bindText(_argIndex, streamId)
                // Column positions are resolved by name because SELECT * does not fix the column
                // order; a missing column throws instead of reading the wrong field.
                val _columnIndexOfAuthorId: Int = getColumnIndexOrThrow(_stmt, "authorId")
                val _columnIndexOfStreamId: Int = getColumnIndexOrThrow(_stmt, "streamId")
                val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
                val _result: BlockedAuthorEntity?
                if (_stmt.step()) {
                    val _tmpAuthorId: String
                    _tmpAuthorId = _stmt.getText(_columnIndexOfAuthorId)
                    val _tmpStreamId: String
                    _tmpStreamId = _stmt.getText(_columnIndexOfStreamId)
                    val _tmpChannelId: String
                    _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
                    _result = BlockedAuthorEntity(_tmpAuthorId, _tmpStreamId, _tmpChannelId)
                } else {
                    _result = null
                }
                _result
            }
        }
    }

    /**
     * Returns every block on the given streams, each paired with its StreamEntity and with its
     * ChannelEntity (or null if the channel row is missing).
     */
    public override suspend fun findBlocksByStreams(streamIds: List<String>): List<BlockedAuthorWithStreamAndChannel> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM BlockedAuthorEntity WHERE streamId IN (")
        val _inputSize: Int = streamIds.size
        // Adds one comma-separated placeholder per id, so for three ids the SQL ends in "IN
        // (?,?,?)"; the bind loop below must bind exactly that many values.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // Read-only but inside a transaction, so the block rows and the stream and channel rows
        // fetched in between all come from one consistent state of the database.
        return performSuspending(_db, true, true) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                // Ids are bound in list order starting at index 1; a duplicated id takes its own
                // placeholder but only matches the same rows again.
                for (_item: String in streamIds) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                val _columnIndexOfAuthorId: Int = getColumnIndexOrThrow(_stmt, "authorId")
                val _columnIndexOfStreamId: Int = getColumnIndexOrThrow(_stmt, "streamId")
                val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
                // Key maps for the relations: the first pass records which stream and channel ids
                // are needed, the fetchers then replace the null values with loaded entities.
                val _collectionStream: ArrayMap<String, StreamEntity?> = ArrayMap<String, StreamEntity?>()
                val _collectionChannel: ArrayMap<String, ChannelEntity?> = ArrayMap<String, ChannelEntity?>()
                // First pass collects the related keys, second pass builds the results
                while (_stmt.step()) {
                    val _key: String
                    _key = _stmt.getText(_columnIndexOfStreamId)
                    // Putting null under the key collects each distinct id once; for rows
                    // (a1,s1,c1) and (a2,s1,c2) the stream map gets {s1} and the channel map gets
                    // {c1, c2}.
                    _collectionStream.put(_key, null)
                    val _key_1: String
                    _key_1 = _stmt.getText(_columnIndexOfChannelId)
                    _collectionChannel.put(_key_1, null)
                }
                // reset rewinds the statement so it can be stepped again from the first row; the
                // bound ids are kept, so the second pass sees the same result set.
                _stmt.reset()
                // Both fetchers run between the passes on the same connection, so every needed
                // stream and channel is loaded with one IN query per map, or one per chunk of at
                // most 999 keys.
                fetchStreamEntityRelation(_connection, _collectionStream)
                fetchChannelEntityRelation(_connection, _collectionChannel)
                val _result: MutableList<BlockedAuthorWithStreamAndChannel> = mutableListOf<BlockedAuthorWithStreamAndChannel>()
                while (_stmt.step()) {
                    val _item_1: BlockedAuthorEntity
                    val _tmpAuthorId: String
                    _tmpAuthorId = _stmt.getText(_columnIndexOfAuthorId)
                    val _tmpStreamId: String
                    _tmpStreamId = _stmt.getText(_columnIndexOfStreamId)
                    val _tmpChannelId: String
                    _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
                    _item_1 = BlockedAuthorEntity(_tmpAuthorId, _tmpStreamId, _tmpChannelId)
                    val _tmpStream: StreamEntity?
                    val _tmpKey: String
                    _tmpKey = _stmt.getText(_columnIndexOfStreamId)
                    // Looks the stream up by the row's streamId; rows that share a stream get the
                    // same StreamEntity instance from the map.
                    _tmpStream = _collectionStream.get(_tmpKey)
                    // The stream side of the relation is required: if a block points at a stream
                    // that has no StreamEntity row, error throws IllegalStateException and the
                    // whole call fails rather than skipping that block.
                    if (_tmpStream == null) {
                        error("Relationship item 'stream' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'streamId' and entityColumn named 'serverId'.")
                    }
                    val _tmpChannel: ChannelEntity?
                    val _tmpKey_1: String
                    _tmpKey_1 = _stmt.getText(_columnIndexOfChannelId)
                    // The channel side is optional, so a block whose channel row is missing gets a
                    // null channel instead of failing.
                    _tmpChannel = _collectionChannel.get(_tmpKey_1)
                    _result.add(BlockedAuthorWithStreamAndChannel(_item_1, _tmpStream, _tmpChannel))
                }
                _result
            }
        }
    }

    /**
     * Runs the inherited query logic inside one transaction, so any reads it makes through this
     * DAO see the same database state.
     */
    public override suspend fun getStreamsWithBlockedAuthors(): List<StreamWithChannel> = performInTransactionSuspending(_db) {
        super@UnAuthorizedBlockedAuthorDao_Impl.getStreamsWithBlockedAuthors()
    }

    public override suspend fun getStreamsWithBlockedAuthorsIds(): List<String> {
        // DISTINCT returns each blocked stream id once, however many authors are blocked on it;
        // the order of ids is not fixed.
        val _sql: String = "SELECT DISTINCT streamId FROM BlockedAuthorEntity"
        return performSuspending(_db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                val _result: MutableList<String> = mutableListOf<String>()
                while (_stmt.step()) {
                    val _item: String
                    // The query selects a single column, so the value is read at index 0 without
                    // looking the column up by name.
                    _item = _stmt.getText(0)
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * Returns the author ids blocked on one stream; a stream with no blocks gives an empty list,
     * not null.
     */
    public override suspend fun getBlockedAuthorsOnStream(streamId: String): List<String> {
        val _sql: String = "SELECT authorId FROM BlockedAuthorEntity WHERE streamId = ?"
        return performSuspending(_db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, streamId)
                val _result: MutableList<String> = mutableListOf<String>()
                while (_stmt.step()) {
                    val _item: String
                    _item = _stmt.getText(0)
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * Same query as getBlockedAuthorsOnStream, but as a Flow that emits a fresh list each time the
     * table changes.
     */
    public override fun getBlockedAuthorsOnStreamFlow(streamId: String): Flow<List<String>> {
        val _sql: String = "SELECT authorId FROM BlockedAuthorEntity WHERE streamId = ?"
        // Only BlockedAuthorEntity is observed, so the Flow re-runs the query after any write to
        // that table, including writes for other streams, and runs without a transaction since it
        // is a single SELECT.
        return createFlow(_db, false, arrayOf("BlockedAuthorEntity")) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, streamId)
                val _result: MutableList<String> = mutableListOf<String>()
                while (_stmt.step()) {
                    val _item: String
                    _item = _stmt.getText(0)
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * Removes every block on the stream in one DELETE inside a write transaction; a stream with no
     * blocks deletes nothing.
     */
    public override suspend fun unblockAllAuthorsOnStream(streamId: String): Unit = performSuspending(_db, false, true) { _connection ->
        val _sql: String = "DELETE FROM BlockedAuthorEntity WHERE streamId = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, streamId)
            _stmt.step()
        }
    }

    /**
     * Removes the blocks on all listed streams with one DELETE ... IN statement, inside a write
     * transaction.
     */
    public override suspend fun cleanBlockedAuthorsOnStreams(streamIds: List<String>): Unit = performSuspending(_db, false, true) { _connection ->
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM BlockedAuthorEntity WHERE streamId IN (")
        val _inputSize: Int = streamIds.size
        // Builds one placeholder per id; the loop below binds the ids in the same order, starting
        // at index 1.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            for (_item: String in streamIds) {
                _stmt.bindText(_argIndex, _item)
                _argIndex++
            }
            _stmt.step()
        }
    }

    /**
     * Fills each key of the map with the StreamEntity whose serverId equals it; keys with no
     * matching row keep their null value, which findBlocksByStreams treats as an error.
     */
    private fun fetchStreamEntityRelation(_connection: SQLiteConnection, _map: ArrayMap<String, StreamEntity?>) {
        // Nothing to load, so no query is built; this also keeps an empty IN list out of the SQL.
        if (_map.isEmpty()) return
        // SQLite caps the number of bound parameters per statement, so more than 999 keys are
        // split into smaller maps and each chunk is loaded by a recursive call, with the loaded
        // values ending up in this map.
        if (_map.size > 999) {
            // Large key sets are split into chunks and fetched recursively
            recursiveFetchArrayMap(_map, false) { _tmpMap ->
                fetchStreamEntityRelation(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `serverId`,`time`,`isOnline`,`title`,`titleData`,`viewersCount`,`likesCount`,`isLiked`,`previewUrl`,`hostForStreamer`,`displayNameHost`,`categoryId`,`hasChatPinnedMessage`,`isHidden`,`viewAllowed`,`subscriptionLevelId`,`subscriptionLevelName`,`subscriptionLevelPriority`,`subscriptionLevelIsArchived`,`subscriptionLevelExternalId`,`createdAt` FROM `StreamEntity` WHERE `serverId` IN (")
        val _inputSize: Int = _map.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            // One placeholder per map key, bound in the map's key order; each key appears only
            // once because the map cannot hold duplicates.
            for (_item: String in _map.keys) {
                _stmt.bindText(_argIndex, _item)
                _argIndex++
            }
            // getColumnIndex returns -1 rather than throwing when serverId is absent, and the
            // method then returns with the map left unfilled.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "serverId")
            if (_itemKeyIndex == -1) {
                return
            }
            // These positions can be fixed constants because the SELECT above names all 21 columns
            // in this exact order; changing that list means renumbering these.
            val _columnIndexOfServerId: Int = 0
            val _columnIndexOfTime: Int = 1
            val _columnIndexOfIsOnline: Int = 2
            val _columnIndexOfTitle: Int = 3
            val _columnIndexOfTitleData: Int = 4
            val _columnIndexOfViewersCount: Int = 5
            val _columnIndexOfLikesCount: Int = 6
            val _columnIndexOfIsLiked: Int = 7
            val _columnIndexOfPreviewUrl: Int = 8
            val _columnIndexOfHostForStreamer: Int = 9
            val _columnIndexOfDisplayNameHost: Int = 10
            val _columnIndexOfCategoryId: Int = 11
            val _columnIndexOfHasChatPinnedMessage: Int = 12
            val _columnIndexOfIsHidden: Int = 13
            val _columnIndexOfViewAllowed: Int = 14
            val _columnIndexOfSubscriptionLevelId: Int = 15
            val _columnIndexOfSubscriptionLevelName: Int = 16
            val _columnIndexOfSubscriptionLevelPriority: Int = 17
            val _columnIndexOfSubscriptionLevelIsArchived: Int = 18
            val _columnIndexOfSubscriptionLevelExternalId: Int = 19
            val _columnIndexOfCreatedAt: Int = 20
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_itemKeyIndex)
                // Only rows whose key was asked for are stored, and the string comparison is
                // exact, so ids differing only in case do not match.
                if (_tmpKey in _map) {
                    val _item_1: StreamEntity
                    val _tmpServerId: String
                    _tmpServerId = _stmt.getText(_columnIndexOfServerId)
                    val _tmpTime: Long
                    _tmpTime = _stmt.getLong(_columnIndexOfTime)
                    val _tmpIsOnline: Boolean
                    val _tmp: Int
                    // Integer flags are read back as Long, narrowed to Int and mapped to true for
                    // any non-zero value, so 1 and 2 both become true and 0 becomes false.
                    _tmp = _stmt.getLong(_columnIndexOfIsOnline).toInt()
                    _tmpIsOnline = _tmp != 0
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpTitleData: List<TextBlockDto>
                    val _tmp_1: String?
                    if (_stmt.isNull(_columnIndexOfTitleData)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOfTitleData)
                    }
                    // A NULL column is passed to the converter as null, and the converter decides
                    // what list that becomes, since StreamEntity needs a non-null List.
                    _tmpTitleData = __textBlockDtoConverter.fromDbValue(_tmp_1)
                    val _tmpViewersCount: Long
                    _tmpViewersCount = _stmt.getLong(_columnIndexOfViewersCount)
                    val _tmpLikesCount: Long
                    _tmpLikesCount = _stmt.getLong(_columnIndexOfLikesCount)
                    val _tmpIsLiked: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsLiked).toInt()
                    _tmpIsLiked = _tmp_2 != 0
                    val _tmpPreviewUrl: String
                    _tmpPreviewUrl = _stmt.getText(_columnIndexOfPreviewUrl)
                    val _tmpHostForStreamer: String?
                    if (_stmt.isNull(_columnIndexOfHostForStreamer)) {
                        _tmpHostForStreamer = null
                    } else {
                        _tmpHostForStreamer = _stmt.getText(_columnIndexOfHostForStreamer)
                    }
                    val _tmpDisplayNameHost: String?
                    if (_stmt.isNull(_columnIndexOfDisplayNameHost)) {
                        _tmpDisplayNameHost = null
                    } else {
                        _tmpDisplayNameHost = _stmt.getText(_columnIndexOfDisplayNameHost)
                    }
                    val _tmpCategoryId: String?
                    if (_stmt.isNull(_columnIndexOfCategoryId)) {
                        _tmpCategoryId = null
                    } else {
                        _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
                    }
                    val _tmpHasChatPinnedMessage: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfHasChatPinnedMessage).toInt()
                    _tmpHasChatPinnedMessage = _tmp_3 != 0
                    val _tmpIsHidden: Boolean?
                    val _tmp_4: Int?
                    if (_stmt.isNull(_columnIndexOfIsHidden)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
                    }
                    // Rebuilds the three-state flag: NULL stays null, 0 becomes false and any
                    // other number true.
                    _tmpIsHidden = _tmp_4?.let { it != 0 }
                    val _tmpViewAllowed: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfViewAllowed).toInt()
                    _tmpViewAllowed = _tmp_5 != 0
                    val _tmpSubscriptionLevelId: String?
                    if (_stmt.isNull(_columnIndexOfSubscriptionLevelId)) {
                        _tmpSubscriptionLevelId = null
                    } else {
                        _tmpSubscriptionLevelId = _stmt.getText(_columnIndexOfSubscriptionLevelId)
                    }
                    val _tmpSubscriptionLevelName: String?
                    if (_stmt.isNull(_columnIndexOfSubscriptionLevelName)) {
                        _tmpSubscriptionLevelName = null
                    } else {
                        _tmpSubscriptionLevelName = _stmt.getText(_columnIndexOfSubscriptionLevelName)
                    }
                    val _tmpSubscriptionLevelPriority: Int?
                    if (_stmt.isNull(_columnIndexOfSubscriptionLevelPriority)) {
                        _tmpSubscriptionLevelPriority = null
                    } else {
                        // Stored as a 64-bit integer and narrowed with toInt, so values written
                        // from an Int come back unchanged.
                        _tmpSubscriptionLevelPriority = _stmt.getLong(_columnIndexOfSubscriptionLevelPriority).toInt()
                    }
                    val _tmpSubscriptionLevelIsArchived: Boolean?
                    val _tmp_6: Int?
                    if (_stmt.isNull(_columnIndexOfSubscriptionLevelIsArchived)) {
                        _tmp_6 = null
                    } else {
                        _tmp_6 = _stmt.getLong(_columnIndexOfSubscriptionLevelIsArchived).toInt()
                    }
                    // Same three-state rebuild as isHidden, for the archived flag.
                    _tmpSubscriptionLevelIsArchived = _tmp_6?.let { it != 0 }
                    val _tmpSubscriptionLevelExternalId: String?
                    if (_stmt.isNull(_columnIndexOfSubscriptionLevelExternalId)) {
                        _tmpSubscriptionLevelExternalId = null
                    } else {
                        _tmpSubscriptionLevelExternalId = _stmt.getText(_columnIndexOfSubscriptionLevelExternalId)
                    }
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    _item_1 = StreamEntity(
                        _tmpServerId,
                        _tmpTime,
                        _tmpIsOnline,
                        _tmpTitle,
                        _tmpTitleData,
                        _tmpViewersCount,
                        _tmpLikesCount,
                        _tmpIsLiked,
                        _tmpPreviewUrl,
                        _tmpHostForStreamer,
                        _tmpDisplayNameHost,
                        _tmpCategoryId,
                        _tmpHasChatPinnedMessage,
                        _tmpIsHidden,
                        _tmpViewAllowed,
                        _tmpSubscriptionLevelId,
                        _tmpSubscriptionLevelName,
                        _tmpSubscriptionLevelPriority,
                        _tmpSubscriptionLevelIsArchived,
                        _tmpSubscriptionLevelExternalId,
                        _tmpCreatedAt
                    )
                    // Replaces the null placeholder for this key, which is what
                    // findBlocksByStreams reads in its second pass.
                    _map[_tmpKey] = _item_1
                }
            }
        }
    }

    /**
     * Fills each key of the map with the ChannelEntity whose serverId equals it; keys without a
     * row stay null, which the caller accepts.
     */
    private fun fetchChannelEntityRelation(_connection: SQLiteConnection, _map: ArrayMap<String, ChannelEntity?>) {
        // An empty map means no blocks were found, so no channel query is run.
        if (_map.isEmpty()) return
        // Same 999-key split as for streams: chunks are fetched recursively and their results end
        // up in this map.
        if (_map.size > 999) {
            // Large key sets are split into chunks and fetched recursively
            recursiveFetchArrayMap(_map, false) { _tmpMap ->
                fetchChannelEntityRelation(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `serverId`,`channelUrl`,`hasAdultContent`,`subscriptionKind`,`isOwner`,`hasSubscriptionLevels`,`subscribers`,`time`,`coverUrlChannel`,`isBlackListed`,`channelCoverType`,`channelCoverImageUrl`,`notifySubscription` FROM `ChannelEntity` WHERE `serverId` IN (")
        val _inputSize: Int = _map.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // The ids are bound as the only parameters of the IN list, in the map's key order starting
        // at index 1.
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            for (_item: String in _map.keys) {
                _stmt.bindText(_argIndex, _item)
                _argIndex++
            }
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "serverId")
            if (_itemKeyIndex == -1) {
                return
            }
            // Fixed positions that follow the explicit SELECT column list above; all thirteen must
            // be renumbered if that list changes.
            val _columnIndexOfServerId: Int = 0
            val _columnIndexOfChannelUrl: Int = 1
            val _columnIndexOfHasAdultContent: Int = 2
            val _columnIndexOfSubscriptionKind: Int = 3
            val _columnIndexOfIsOwner: Int = 4
            val _columnIndexOfHasSubscriptionLevels: Int = 5
            val _columnIndexOfSubscribers: Int = 6
            val _columnIndexOfTime: Int = 7
            val _columnIndexOfCoverUrlChannel: Int = 8
            val _columnIndexOfIsBlackListed: Int = 9
            val _columnIndexOfChannelCoverType: Int = 10
            val _columnIndexOfChannelCoverImageUrl: Int = 11
            val _columnIndexOfNotifySubscription: Int = 12
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_itemKeyIndex)
                if (_tmpKey in _map) {
                    val _item_1: ChannelEntity
                    val _tmpServerId: String
                    _tmpServerId = _stmt.getText(_columnIndexOfServerId)
                    val _tmpChannelUrl: String
                    _tmpChannelUrl = _stmt.getText(_columnIndexOfChannelUrl)
                    val _tmpHasAdultContent: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfHasAdultContent).toInt()
                    _tmpHasAdultContent = _tmp != 0
                    val _tmpSubscriptionKind: SubscriptionKind
                    val _tmpSubscriptionKind_1: String?
                    if (_stmt.isNull(_columnIndexOfSubscriptionKind)) {
                        _tmpSubscriptionKind_1 = null
                    } else {
                        _tmpSubscriptionKind_1 = _stmt.getText(_columnIndexOfSubscriptionKind)
                    }
                    // The text is turned back into a SubscriptionKind by the same static converter
                    // used on write; a NULL column or any text it cannot map gives null here.
                    val _tmp_1: SubscriptionKind? = SubscriptionKindConverter.fromDb(_tmpSubscriptionKind_1)
                    // ChannelEntity needs a non-null kind, so a null conversion throws
                    // IllegalStateException and aborts the whole findBlocksByStreams call.
                    if (_tmp_1 == null) {
                        error("Expected NON-NULL 'live.vkplay.models.domain.subscriptionkind.SubscriptionKind', but it was NULL.")
                    } else {
                        _tmpSubscriptionKind = _tmp_1
                    }
                    val _tmpIsOwner: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsOwner).toInt()
                    _tmpIsOwner = _tmp_2 != 0
                    val _tmpHasSubscriptionLevels: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfHasSubscriptionLevels).toInt()
                    _tmpHasSubscriptionLevels = _tmp_3 != 0
                    val _tmpSubscribers: Long
                    _tmpSubscribers = _stmt.getLong(_columnIndexOfSubscribers)
                    val _tmpTime: Long
                    _tmpTime = _stmt.getLong(_columnIndexOfTime)
                    val _tmpCoverUrlChannel: String
                    _tmpCoverUrlChannel = _stmt.getText(_columnIndexOfCoverUrlChannel)
                    val _tmpIsBlackListed: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfIsBlackListed).toInt()
                    _tmpIsBlackListed = _tmp_4 != 0
                    val _tmpChannelCoverType: String
                    _tmpChannelCoverType = _stmt.getText(_columnIndexOfChannelCoverType)
                    val _tmpChannelCoverImageUrl: String
                    _tmpChannelCoverImageUrl = _stmt.getText(_columnIndexOfChannelCoverImageUrl)
                    val _tmpNotifySubscription: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfNotifySubscription).toInt()
                    _tmpNotifySubscription = _tmp_5 != 0
                    _item_1 = ChannelEntity(
                        _tmpServerId,
                        _tmpChannelUrl,
                        _tmpHasAdultContent,
                        _tmpSubscriptionKind,
                        _tmpIsOwner,
                        _tmpHasSubscriptionLevels,
                        _tmpSubscribers,
                        _tmpTime,
                        _tmpCoverUrlChannel,
                        _tmpIsBlackListed,
                        _tmpChannelCoverType,
                        _tmpChannelCoverImageUrl,
                        _tmpNotifySubscription
                    )
                    // Stores the loaded channel under its key, replacing the null that the first
                    // pass of findBlocksByStreams put there.
                    _map[_tmpKey] = _item_1
                }
            }
        }
    }

    public companion object {
        /**
         * Names TextBlockDtoConverter as the one converter class this DAO looks up from the
         * database by type; the channel converter is called directly and is not listed.
         */
        public fun getRequiredConverters(): List<KClass<*>> = listOf<KClass<*>>(TextBlockDtoConverter::class)
    }
}
