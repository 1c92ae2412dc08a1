/*
 * Implements the cache database's schema and lifecycle on top of Room. At open time Room asks this
 * class for an open delegate. The delegate creates all ten tables on a fresh file, turns on
 * foreign-key enforcement and starts change tracking on every open, and checks an existing file
 * table by table against the schema it expects. Listed auto-migrations carry older files forward
 * to version 47, and schema validation then runs against the result. DAO instances are built
 * lazily on first request, each bound to this database object, and the invalidation tracker and
 * clear operation cover the same ten tables.
 */
package live.sollevel.database.common

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import live.sollevel.database.dao.AuthorizedBlockedAuthorDao
import live.sollevel.database.dao.AuthorizedBlockedAuthorDao_Impl
import live.sollevel.database.dao.BlockedChannelDao
import live.sollevel.database.dao.BlockedChannelDao_Impl
import live.sollevel.database.dao.HideDisclaimerChannelsDao
import live.sollevel.database.dao.HideDisclaimerChannelsDao_Impl
import live.sollevel.database.dao.HistoryCategoryDao
import live.sollevel.database.dao.HistoryCategoryDao_Impl
import live.sollevel.database.dao.HistoryChannelDao
import live.vkplay.database.dao.HistoryChannelDao_Impl
import live.vkplay.database.dao.UnAuthorizedBlockedAuthorDao
import live.vkplay.database.dao.UnAuthorizedBlockedAuthorDao_Impl

/**
 * Every override here works from one fixed list of ten tables: the CREATE statements, the DROP
 * statements, the validation blocks, the tracker and the clear call. Adding, renaming or removing
 * a table means changing all of them together, or validation fails on open.
 */
public class AppCacheDb_Impl : AppCacheDb() {
  /**
   * Kotlin's lazy is synchronized by default, so concurrent first calls to historyChannelDao()
   * still build only one instance. Every later call returns that same object. The DAO receives
   * this database so its queries run through this instance's connections and invalidation tracker.
   */
  private val _historyChannelDao: Lazy<HistoryChannelDao> = lazy {
    HistoryChannelDao_Impl(this)
  }

  private val _historyCategoryDao: Lazy<HistoryCategoryDao> = lazy {
    HistoryCategoryDao_Impl(this)
  }

  /**
   * Held separately from the authorized variant below; the two DAO types share nothing through
   * this class.
   */
  private val _unAuthorizedBlockedAuthorDao: Lazy<UnAuthorizedBlockedAuthorDao> = lazy {
    UnAuthorizedBlockedAuthorDao_Impl(this)
  }

  private val _authorizedBlockedAuthorDao: Lazy<AuthorizedBlockedAuthorDao> = lazy {
    AuthorizedBlockedAuthorDao_Impl(this)
  }

  private val _hideDisclaimerChannelsDao: Lazy<HideDisclaimerChannelsDao> = lazy {
    HideDisclaimerChannelsDao_Impl(this)
  }

  /**
   * Like the other five DAO fields, this is not created until blockedChannelDao() is first called,
   * so a database that never uses it never builds it.
   */
  private val _blockedChannelDao: Lazy<BlockedChannelDao> = lazy {
    BlockedChannelDao_Impl(this)
  }

  /**
   * The spec map is not read. getRequiredAutoMigrationSpecClasses returns an empty set, so none of
   * these migrations needs a spec instance.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // Each entry moves the schema up by exactly one version. Room chains entries whose end version
    // matches the next start version, for example 40→41→42→43→44, to reach the target version.
    val migrations = buildList<Migration> {
      add(AppCacheDb_AutoMigration_40_41_Impl())
      add(AppCacheDb_AutoMigration_41_42_Impl())
      add(AppCacheDb_AutoMigration_42_43_Impl())
      add(AppCacheDb_AutoMigration_43_44_Impl())
      // This step ends at 47, which is the version passed to the open delegate below. A file
      // reaching 47 through it must then pass onValidateSchema exactly like a freshly created one.
      add(AppCacheDb_AutoMigration_46_47_Impl())
    }
    return migrations
  }

  /**
   * Room calls this once while opening the database. It gets back an anonymous delegate whose
   * callbacks run in lifecycle order: create or migrate first, then validate, then open.
   */
  public override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version the code expects. The second is the identity hash,
    // which must equal the one written into room_master_table by createAllTables. The third is the
    // legacy hash, which Room also accepts when comparing against a stored value.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(47, "2badaec603a839e3fd878a66dae905bc", "e0355067c444d6310b8581736c09b079") {
      // Runs only on an empty database file. Each statement uses IF NOT EXISTS, so a table that
      // already exists is skipped rather than raising an error. The parent tables CategoryEntity,
      // AuthorEntity and ChannelEntity are created before the tables whose foreign keys name them.
      public override fun createAllTables(connection: SQLiteConnection) {
        // serverId is already the primary key, and this unique index on the same column is added
        // on top of it. onValidateSchema expects an index with exactly this name and uniqueness,
        // so dropping it here would make a fresh database fail validation.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `CategoryEntity` (`serverId` TEXT NOT NULL, `title` TEXT NOT NULL, `coverUrl` TEXT NOT NULL, `viewers` INTEGER NOT NULL, `isFollowed` INTEGER NOT NULL DEFAULT 0, `isHidden` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`serverId`))")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CategoryEntity_serverId` ON `CategoryEntity` (`serverId`)")
        // AuthorEntity has no indices and no foreign keys of its own. HistoryChannelEntity points
        // at author_server_id, so deleting an author row deletes that author's history rows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AuthorEntity` (`author_server_id` TEXT NOT NULL, `author_display_name` TEXT NOT NULL, `author_avatar` TEXT, `author_nick_color` INTEGER NOT NULL DEFAULT 0, `is_verified_streamer` INTEGER NOT NULL DEFAULT false, `streamer_activity` INTEGER, PRIMARY KEY(`author_server_id`))")
        // Several columns carry DEFAULT clauses. Those clauses only fill values when an INSERT
        // leaves the column out, and the validation block repeats each default text exactly.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ChannelEntity` (`serverId` TEXT NOT NULL, `channelUrl` TEXT NOT NULL, `hasAdultContent` INTEGER NOT NULL, `subscriptionKind` TEXT NOT NULL, `isOwner` INTEGER NOT NULL, `hasSubscriptionLevels` INTEGER NOT NULL, `subscribers` INTEGER NOT NULL, `time` INTEGER NOT NULL, `coverUrlChannel` TEXT NOT NULL, `isBlackListed` INTEGER NOT NULL DEFAULT 0, `channelCoverType` TEXT NOT NULL DEFAULT '', `channelCoverImageUrl` TEXT NOT NULL DEFAULT '', `notifySubscription` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`serverId`))")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ChannelEntity_serverId` ON `ChannelEntity` (`serverId`)")
        // A stream's categoryId may be null. When the referenced category is deleted, SQLite sets
        // categoryId to null instead of deleting the stream, but only while foreign keys are on,
        // which onOpen ensures.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `StreamEntity` (`serverId` TEXT NOT NULL, `time` INTEGER NOT NULL, `isOnline` INTEGER NOT NULL, `title` TEXT NOT NULL, `titleData` TEXT, `viewersCount` INTEGER NOT NULL, `likesCount` INTEGER NOT NULL DEFAULT 0, `isLiked` INTEGER NOT NULL DEFAULT 0, `previewUrl` TEXT NOT NULL, `hostForStreamer` TEXT DEFAULT '', `displayNameHost` TEXT DEFAULT '', `categoryId` TEXT, `hasChatPinnedMessage` INTEGER NOT NULL DEFAULT 0, `isHidden` INTEGER DEFAULT 0, `viewAllowed` INTEGER NOT NULL, `subscriptionLevelId` TEXT, `subscriptionLevelName` TEXT, `subscriptionLevelPriority` INTEGER, `subscriptionLevelIsArchived` INTEGER, `subscriptionLevelExternalId` TEXT, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`serverId`), FOREIGN KEY(`categoryId`) REFERENCES `CategoryEntity`(`serverId`) ON UPDATE NO ACTION ON DELETE SET NULL )")
        // A non-unique index on the foreign-key column, so the lookups SQLite performs when a
        // category is deleted do not scan the whole stream table.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_StreamEntity_categoryId` ON `StreamEntity` (`categoryId`)")
        // ownerId is required and cascades, so removing the AuthorEntity row removes the history
        // entry. streamId and channelId are optional and are set to null when their stream or
        // channel is deleted, so the history row survives.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `HistoryChannelEntity` (`id` TEXT NOT NULL, `ownerId` TEXT NOT NULL, `streamId` TEXT, `channelId` TEXT, `time` INTEGER NOT NULL, `order` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`), FOREIGN KEY(`ownerId`) REFERENCES `AuthorEntity`(`author_server_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`streamId`) REFERENCES `StreamEntity`(`serverId`) ON UPDATE NO ACTION ON DELETE SET NULL , FOREIGN KEY(`channelId`) REFERENCES `ChannelEntity`(`serverId`) ON UPDATE NO ACTION ON DELETE SET NULL )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_HistoryChannelEntity_ownerId` ON `HistoryChannelEntity` (`ownerId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_HistoryChannelEntity_streamId` ON `HistoryChannelEntity` (`streamId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_HistoryChannelEntity_channelId` ON `HistoryChannelEntity` (`channelId`)")
        // This index duplicates the primary-key column, but validation lists it by name, so it
        // must be kept to match.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_HistoryChannelEntity_id` ON `HistoryChannelEntity` (`id`)")
        // id is both the primary key and a foreign key to CategoryEntity. A history row can only
        // exist for a category already in the cache, and deleting that category deletes its
        // history row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `HistoryCategoryEntity` (`id` TEXT NOT NULL, `time` INTEGER NOT NULL, `order` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `CategoryEntity`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_HistoryCategoryEntity_id` ON `HistoryCategoryEntity` (`id`)")
        // The three-column primary key means the same author can appear once per stream and
        // channel pair. Deleting either the stream or the channel removes the row. authorId has no
        // foreign key, so it need not match any AuthorEntity row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `BlockedAuthorEntity` (`authorId` TEXT NOT NULL, `streamId` TEXT NOT NULL, `channelId` TEXT NOT NULL, PRIMARY KEY(`authorId`, `streamId`, `channelId`), FOREIGN KEY(`streamId`) REFERENCES `StreamEntity`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`channelId`) REFERENCES `ChannelEntity`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_BlockedAuthorEntity_authorId` ON `BlockedAuthorEntity` (`authorId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_BlockedAuthorEntity_streamId` ON `BlockedAuthorEntity` (`streamId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_BlockedAuthorEntity_channelId` ON `BlockedAuthorEntity` (`channelId`)")
        // A standalone table: no foreign keys point from or to it, so deleting streams, channels
        // or authors never touches its rows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AuthorizedBlockedAuthorEntity` (`id` TEXT NOT NULL, `blacklistedAt` INTEGER NOT NULL, `isVerifiedStreamer` INTEGER NOT NULL, `sollevelProfileLink` TEXT, `avatarUrl` TEXT NOT NULL, `hasAvatar` INTEGER NOT NULL, `nick` TEXT NOT NULL, `nickColor` INTEGER, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `HideDisclaimerChannelsEntity` (`ownerId` TEXT NOT NULL, PRIMARY KEY(`ownerId`))")
        // ownerId alone is the primary key, so each ownerId has at most one channelUrl. A plain
        // insert of a second row for the same ownerId fails with a constraint error.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `BlockedChannelEntity` (`ownerId` TEXT NOT NULL, `channelUrl` TEXT NOT NULL, PRIMARY KEY(`ownerId`))")
        // Room stores the schema identity here. On each later open, the stored hash is compared
        // with the delegate's identity hash before the version-based path is taken.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row: running this again overwrites the hash rather than
        // adding a second row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2badaec603a839e3fd878a66dae905bc')")
      }

      // Drops the ten data tables but not room_master_table, and IF EXISTS keeps it from failing
      // on tables that are missing. After this, Room can call createAllTables to rebuild the
      // schema from scratch.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `CategoryEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `AuthorEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `ChannelEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `StreamEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `HistoryChannelEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `HistoryCategoryEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `BlockedAuthorEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `AuthorizedBlockedAuthorEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `HideDisclaimerChannelsEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `BlockedChannelEntity`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration step. The library helper removes the triggers Room uses to keep
      // FTS tables in sync; none of the ten tables here is declared as an FTS table.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected description of each table in turn, reads the real one from the file
      // with read, and compares the two with equals. The first table that differs ends the check
      // with an invalid result, and tables after it are not examined. Room treats that result as a
      // failed open.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsCategoryEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // primaryKeyPosition is the column's 1-based place in the primary key. 1 means first key
        // column, and 0 means the column is not part of the key.
        _columnsCategoryEntity.put("serverId", TableInfo.Column(
            name = "serverId",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsCategoryEntity.put("title", TableInfo.Column(
            name = "title",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsCategoryEntity.put("coverUrl", TableInfo.Column(
            name = "coverUrl",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsCategoryEntity.put("viewers", TableInfo.Column(
            name = "viewers",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        // The default is compared as SQL text, so "0" here has to match DEFAULT 0 in the CREATE
        // statement. Changing one without the other causes a mismatch.
        _columnsCategoryEntity.put("isFollowed", TableInfo.Column(
            name = "isFollowed",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = "0",
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsCategoryEntity.put("isHidden", TableInfo.Column(
            name = "isHidden",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = "0",
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        // CategoryEntity declares no foreign keys, so the expected set stays empty. Any foreign
        // key found on the real table would make equals fail.
        val _foreignKeysCategoryEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCategoryEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        // The arguments are the index name, whether it is unique, the indexed columns, and the
        // sort order for each column. true matches CREATE UNIQUE INDEX above.
        _indicesCategoryEntity.add(TableInfo.Index("index_CategoryEntity_serverId", true, listOf("serverId"), listOf("ASC")))
        val _infoCategoryEntity: TableInfo = TableInfo("CategoryEntity", _columnsCategoryEntity, _foreignKeysCategoryEntity, _indicesCategoryEntity)
        val _existingCategoryEntity: TableInfo = read(connection, "CategoryEntity")
        // Because this returns early, a schema with two broken tables reports only the first one
        // in this order.
        if (!_infoCategoryEntity.equals(_existingCategoryEntity)) {
          // The message names the entity class and prints both descriptions, so the difference can
          // be read from the error.
          return RoomOpenDelegate.ValidationResult(
              isValid = false,
              expectedFoundMsg = "CategoryEntity(live.sollevel.models.data.category.cache.CategoryEntity).\n Expected:\n" +
                  _infoCategoryEntity + "\n Found:\n" + _existingCategoryEntity
          )
        }
        val _columnsAuthorEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAuthorEntity.put("author_server_id", TableInfo.Column(
            name = "author_server_id",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsAuthorEntity.put("author_display_name", TableInfo.Column(
            name = "author_display_name",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsAuthorEntity.put("author_avatar", TableInfo.Column(
            name = "author_avatar",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsAuthorEntity.put("author_nick_color", TableInfo.Column(
            name = "author_nick_color",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = "0",
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        // The expected default is the text false, which matches the DEFAULT false written in the
        // AuthorEntity CREATE statement. Writing 0 in one place and false in the other would be
        // reported as a mismatch.
        _columnsAuthorEntity.put("is_verified_streamer", TableInfo.Column(
            name = "is_verified_streamer",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = "false",
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsAuthorEntity.put("streamer_activity", TableInfo.Column(
            name = "streamer_activity",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        // AuthorEntity expects neither foreign keys nor indices. It is still the parent of
        // HistoryChannelEntity.ownerId, but that key is declared on the child table and checked
        // there.
        val _foreignKeysAuthorEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAuthorEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAuthorEntity: TableInfo = TableInfo("AuthorEntity", _columnsAuthorEntity, _foreignKeysAuthorEntity, _indicesAuthorEntity)
        val _existingAuthorEntity: TableInfo = read(connection, "AuthorEntity")
        if (!_infoAuthorEntity.equals(_existingAuthorEntity)) {
          return RoomOpenDelegate.ValidationResult(
              isValid = false,
              expectedFoundMsg = "AuthorEntity(live.sollevel.models.data.author.cache.AuthorEntity).\n Expected:\n" +
                  _infoAuthorEntity + "\n Found:\n" + _existingAuthorEntity
          )
        }
        // Thirteen columns are expected, in the same set as the ChannelEntity CREATE statement.
        // Column order does not matter because they are held in a map keyed by name.
        val _columnsChannelEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChannelEntity.put("serverId", TableInfo.Column(
            name = "serverId",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsChannelEntity.put("channelUrl", TableInfo.Column(
            name = "channelUrl",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsChannelEntity.put("hasAdultContent", TableInfo.Column(
            name = "hasAdultContent",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsChannelEntity.put("subscriptionKind", TableInfo.Column(
            name = "subscriptionKind",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsChannelEntity.put("isOwner", TableInfo.Column(
            name = "isOwner",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsChannelEntity.put("hasSubscriptionLevels", TableInfo.Column(
            name = "hasSubscriptionLevels",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsChannelEntity.put("subscribers", TableInfo.Column(
            name = "subscribers",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsChannelEntity.put("time", TableInfo.Column(
            name = "time",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsChannelEntity.put("coverUrlChannel", TableInfo.Column(
            name = "coverUrlChannel",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsChannelEntity.put("isBlackListed", TableInfo.Column(
            name = "isBlackListed",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = "0",
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsChannelEntity.put("channelCoverType", TableInfo.Column(
            name = "channelCoverType",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = "''",
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsChannelEntity.put("channelCoverImageUrl", TableInfo.Column(
            name = "channelCoverImageUrl",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = "''",
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsChannelEntity.put("notifySubscription", TableInfo.Column(
            name = "notifySubscription",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = "0",
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        val _foreignKeysChannelEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChannelEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        // Unique, like index_CategoryEntity_serverId. The CREATE statement uses CREATE UNIQUE
        // INDEX for this name as well.
        _indicesChannelEntity.add(TableInfo.Index("index_ChannelEntity_serverId", true, listOf("serverId"), listOf("ASC")))
        val _infoChannelEntity: TableInfo = TableInfo("ChannelEntity", _columnsChannelEntity, _foreignKeysChannelEntity, _indicesChannelEntity)
        val _existingChannelEntity: TableInfo = read(connection, "ChannelEntity")
        if (!_infoChannelEntity.equals(_existingChannelEntity)) {
          return RoomOpenDelegate.ValidationResult(
              isValid = false,
              expectedFoundMsg = "ChannelEntity(live.sollevel.models.data.channel.cache.ChannelEntity).\n Expected:\n" +
                  _infoChannelEntity + "\n Found:\n" + _existingChannelEntity
          )
        }
        // StreamEntity has twenty-one columns, more than any other table, and is the one most
        // likely to drift from its CREATE statement when columns are added.
        val _columnsStreamEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsStreamEntity.put("serverId", TableInfo.Column(
            name = "serverId",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsStreamEntity.put("time", TableInfo.Column(
            name = "time",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsStreamEntity.put("isOnline", TableInfo.Column(
            name = "isOnline",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsStreamEntity.put("title", TableInfo.Column(
            name = "title",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsStreamEntity.put("titleData", TableInfo.Column(
            name = "titleData",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsStreamEntity.put("viewersCount", TableInfo.Column(
            name = "viewersCount",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsStreamEntity.put("likesCount", TableInfo.Column(
            name = "likesCount",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = "0",
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsStreamEntity.put("isLiked", TableInfo.Column(
            name = "isLiked",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = "0",
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsStreamEntity.put("previewUrl", TableInfo.Column(
            name = "previewUrl",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        // Nullable but with a default. An insert that leaves the column out gets the default,
        // while an explicit null is still stored as null.
        _columnsStreamEntity.put("hostForStreamer", TableInfo.Column(
            name = "hostForStreamer",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = "''",
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsStreamEntity.put("displayNameHost", TableInfo.Column(
            name = "displayNameHost",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = "''",
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsStreamEntity.put("categoryId", TableInfo.Column(
            name = "categoryId",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsStreamEntity.put("hasChatPinnedMessage", TableInfo.Column(
            name = "hasChatPinnedMessage",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = "0",
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        // Unlike CategoryEntity.isHidden, this column is nullable. Validation keeps that
        // difference, so the two cannot be aligned without changing both the DDL and this entry.
        _columnsStreamEntity.put("isHidden", TableInfo.Column(
            name = "isHidden",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = "0",
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsStreamEntity.put("viewAllowed", TableInfo.Column(
            name = "viewAllowed",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        // The five subscriptionLevel columns are all nullable and have no defaults, so a stream
        // row can carry none, some or all of them.
        _columnsStreamEntity.put("subscriptionLevelId", TableInfo.Column(
            name = "subscriptionLevelId",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsStreamEntity.put("subscriptionLevelName", TableInfo.Column(
            name = "subscriptionLevelName",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsStreamEntity.put("subscriptionLevelPriority", TableInfo.Column(
            name = "subscriptionLevelPriority",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsStreamEntity.put("subscriptionLevelIsArchived", TableInfo.Column(
            name = "subscriptionLevelIsArchived",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsStreamEntity.put("subscriptionLevelExternalId", TableInfo.Column(
            name = "subscriptionLevelExternalId",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        // createdAt is required and has no default, so any insert into StreamEntity must supply
        // it. An older table without it would fail validation here.
        _columnsStreamEntity.put("createdAt", TableInfo.Column(
            name = "createdAt",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        val _foreignKeysStreamEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns. They mirror the FOREIGN KEY clause in the
        // StreamEntity CREATE statement.
        _foreignKeysStreamEntity.add(TableInfo.ForeignKey("CategoryEntity", "SET NULL", "NO ACTION", listOf("categoryId"), listOf("serverId")))
        val _indicesStreamEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        // false marks this index as non-unique, matching CREATE INDEX without UNIQUE, so many
        // streams may share one categoryId.
        _indicesStreamEntity.add(TableInfo.Index("index_StreamEntity_categoryId", false, listOf("categoryId"), listOf("ASC")))
        val _infoStreamEntity: TableInfo = TableInfo("StreamEntity", _columnsStreamEntity, _foreignKeysStreamEntity, _indicesStreamEntity)
        val _existingStreamEntity: TableInfo = read(connection, "StreamEntity")
        if (!_infoStreamEntity.equals(_existingStreamEntity)) {
          return RoomOpenDelegate.ValidationResult(
              isValid = false,
              expectedFoundMsg = "StreamEntity(live.sollevel.models.data.stream.cache.StreamEntity).\n Expected:\n" +
                  _infoStreamEntity + "\n Found:\n" + _existingStreamEntity
          )
        }
        // History entries are keyed by their own id rather than by stream or channel, so one owner
        // can hold many entries and each entry may point at a stream, a channel, both or neither.
        val _columnsHistoryChannelEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsHistoryChannelEntity.put("id", TableInfo.Column(
            name = "id",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsHistoryChannelEntity.put("ownerId", TableInfo.Column(
            name = "ownerId",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsHistoryChannelEntity.put("streamId", TableInfo.Column(
            name = "streamId",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsHistoryChannelEntity.put("channelId", TableInfo.Column(
            name = "channelId",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsHistoryChannelEntity.put("time", TableInfo.Column(
            name = "time",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsHistoryChannelEntity.put("order", TableInfo.Column(
            name = "order",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = "0",
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        val _foreignKeysHistoryChannelEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Three foreign keys with different actions. The cascade on ownerId deletes the row; the
        // SET NULL on streamId and channelId only clears the link.
        _foreignKeysHistoryChannelEntity.add(TableInfo.ForeignKey("AuthorEntity", "CASCADE", "NO ACTION", listOf("ownerId"), listOf("author_server_id")))
        _foreignKeysHistoryChannelEntity.add(TableInfo.ForeignKey("StreamEntity", "SET NULL", "NO ACTION", listOf("streamId"), listOf("serverId")))
        _foreignKeysHistoryChannelEntity.add(TableInfo.ForeignKey("ChannelEntity", "SET NULL", "NO ACTION", listOf("channelId"), listOf("serverId")))
        val _indicesHistoryChannelEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        // All four indices are non-unique, matching the four plain CREATE INDEX statements for
        // this table.
        _indicesHistoryChannelEntity.add(TableInfo.Index("index_HistoryChannelEntity_ownerId", false, listOf("ownerId"), listOf("ASC")))
        _indicesHistoryChannelEntity.add(TableInfo.Index("index_HistoryChannelEntity_streamId", false, listOf("streamId"), listOf("ASC")))
        _indicesHistoryChannelEntity.add(TableInfo.Index("index_HistoryChannelEntity_channelId", false, listOf("channelId"), listOf("ASC")))
        _indicesHistoryChannelEntity.add(TableInfo.Index("index_HistoryChannelEntity_id", false, listOf("id"), listOf("ASC")))
        val _infoHistoryChannelEntity: TableInfo = TableInfo("HistoryChannelEntity", _columnsHistoryChannelEntity, _foreignKeysHistoryChannelEntity, _indicesHistoryChannelEntity)
        val _existingHistoryChannelEntity: TableInfo = read(connection, "HistoryChannelEntity")
        if (!_infoHistoryChannelEntity.equals(_existingHistoryChannelEntity)) {
          return RoomOpenDelegate.ValidationResult(
              isValid = false,
              expectedFoundMsg = "HistoryChannelEntity(live.sollevel.models.data.history.HistoryChannelEntity).\n Expected:\n" +
                  _infoHistoryChannelEntity + "\n Found:\n" + _existingHistoryChannelEntity
          )
        }
        // Only three columns. The category details themselves live in CategoryEntity, which id
        // refers to.
        val _columnsHistoryCategoryEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsHistoryCategoryEntity.put("id", TableInfo.Column(
            name = "id",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsHistoryCategoryEntity.put("time", TableInfo.Column(
            name = "time",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsHistoryCategoryEntity.put("order", TableInfo.Column(
            name = "order",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = "0",
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        val _foreignKeysHistoryCategoryEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The local column id points at CategoryEntity.serverId with CASCADE, matching the clause
        // in the CREATE statement.
        _foreignKeysHistoryCategoryEntity.add(TableInfo.ForeignKey("CategoryEntity", "CASCADE", "NO ACTION", listOf("id"), listOf("serverId")))
        val _indicesHistoryCategoryEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesHistoryCategoryEntity.add(TableInfo.Index("index_HistoryCategoryEntity_id", false, listOf("id"), listOf("ASC")))
        val _infoHistoryCategoryEntity: TableInfo = TableInfo("HistoryCategoryEntity", _columnsHistoryCategoryEntity, _foreignKeysHistoryCategoryEntity, _indicesHistoryCategoryEntity)
        val _existingHistoryCategoryEntity: TableInfo = read(connection, "HistoryCategoryEntity")
        if (!_infoHistoryCategoryEntity.equals(_existingHistoryCategoryEntity)) {
          return RoomOpenDelegate.ValidationResult(
              isValid = false,
              expectedFoundMsg = "HistoryCategoryEntity(live.sollevel.models.data.history.HistoryCategoryEntity).\n Expected:\n" +
                  _infoHistoryCategoryEntity + "\n Found:\n" + _existingHistoryCategoryEntity
          )
        }
        val _columnsBlockedAuthorEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Together with streamId at position 2 and channelId at position 3, this reproduces the
        // order PRIMARY KEY(authorId, streamId, channelId). Swapping positions would be reported
        // as a mismatch even with identical columns.
        _columnsBlockedAuthorEntity.put("authorId", TableInfo.Column(
            name = "authorId",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsBlockedAuthorEntity.put("streamId", TableInfo.Column(
            name = "streamId",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 2,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsBlockedAuthorEntity.put("channelId", TableInfo.Column(
            name = "channelId",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 3,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        val _foreignKeysBlockedAuthorEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Both foreign keys cascade, unlike HistoryChannelEntity where the same parents use SET
        // NULL. Here a deleted stream or channel takes the blocked-author row with it.
        _foreignKeysBlockedAuthorEntity.add(TableInfo.ForeignKey("StreamEntity", "CASCADE", "NO ACTION", listOf("streamId"), listOf("serverId")))
        _foreignKeysBlockedAuthorEntity.add(TableInfo.ForeignKey("ChannelEntity", "CASCADE", "NO ACTION", listOf("channelId"), listOf("serverId")))
        val _indicesBlockedAuthorEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        // Each key column also gets its own non-unique index, so lookups by authorId, streamId or
        // channelId alone do not depend on the composite key.
        _indicesBlockedAuthorEntity.add(TableInfo.Index("index_BlockedAuthorEntity_authorId", false, listOf("authorId"), listOf("ASC")))
        _indicesBlockedAuthorEntity.add(TableInfo.Index("index_BlockedAuthorEntity_streamId", false, listOf("streamId"), listOf("ASC")))
        _indicesBlockedAuthorEntity.add(TableInfo.Index("index_BlockedAuthorEntity_channelId", false, listOf("channelId"), listOf("ASC")))
        val _infoBlockedAuthorEntity: TableInfo = TableInfo("BlockedAuthorEntity", _columnsBlockedAuthorEntity, _foreignKeysBlockedAuthorEntity, _indicesBlockedAuthorEntity)
        val _existingBlockedAuthorEntity: TableInfo = read(connection, "BlockedAuthorEntity")
        if (!_infoBlockedAuthorEntity.equals(_existingBlockedAuthorEntity)) {
          return RoomOpenDelegate.ValidationResult(
              isValid = false,
              expectedFoundMsg = "BlockedAuthorEntity(live.sollevel.models.data.blocked.BlockedAuthorEntity).\n Expected:\n" +
                  _infoBlockedAuthorEntity + "\n Found:\n" + _existingBlockedAuthorEntity
          )
        }
        // Eight columns with nothing pointing outward. Rows here are unaffected by the cascades
        // that clear BlockedAuthorEntity.
        val _columnsAuthorizedBlockedAuthorEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAuthorizedBlockedAuthorEntity.put("id", TableInfo.Column(
            name = "id",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsAuthorizedBlockedAuthorEntity.put("blacklistedAt", TableInfo.Column(
            name = "blacklistedAt",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsAuthorizedBlockedAuthorEntity.put("isVerifiedStreamer", TableInfo.Column(
            name = "isVerifiedStreamer",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsAuthorizedBlockedAuthorEntity.put("sollevelProfileLink", TableInfo.Column(
            name = "sollevelProfileLink",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsAuthorizedBlockedAuthorEntity.put("avatarUrl", TableInfo.Column(
            name = "avatarUrl",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsAuthorizedBlockedAuthorEntity.put("hasAvatar", TableInfo.Column(
            name = "hasAvatar",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsAuthorizedBlockedAuthorEntity.put("nick", TableInfo.Column(
            name = "nick",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsAuthorizedBlockedAuthorEntity.put("nickColor", TableInfo.Column(
            name = "nickColor",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        // No foreign keys and no indices are expected, matching the CREATE statement, which has
        // only a primary key.
        val _foreignKeysAuthorizedBlockedAuthorEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAuthorizedBlockedAuthorEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAuthorizedBlockedAuthorEntity: TableInfo = TableInfo("AuthorizedBlockedAuthorEntity", _columnsAuthorizedBlockedAuthorEntity, _foreignKeysAuthorizedBlockedAuthorEntity, _indicesAuthorizedBlockedAuthorEntity)
        val _existingAuthorizedBlockedAuthorEntity: TableInfo = read(connection, "AuthorizedBlockedAuthorEntity")
        if (!_infoAuthorizedBlockedAuthorEntity.equals(_existingAuthorizedBlockedAuthorEntity)) {
          return RoomOpenDelegate.ValidationResult(
              isValid = false,
              expectedFoundMsg = "AuthorizedBlockedAuthorEntity(live.sollevel.database.models.AuthorizedBlockedAuthorEntity).\n Expected:\n" +
                  _infoAuthorizedBlockedAuthorEntity + "\n Found:\n" + _existingAuthorizedBlockedAuthorEntity
          )
        }
        // The whole table is its key. A row's presence for an ownerId is the only thing it
        // records.
        val _columnsHideDisclaimerChannelsEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsHideDisclaimerChannelsEntity.put("ownerId", TableInfo.Column(
            name = "ownerId",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        val _foreignKeysHideDisclaimerChannelsEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesHideDisclaimerChannelsEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoHideDisclaimerChannelsEntity: TableInfo = TableInfo("HideDisclaimerChannelsEntity", _columnsHideDisclaimerChannelsEntity, _foreignKeysHideDisclaimerChannelsEntity, _indicesHideDisclaimerChannelsEntity)
        val _existingHideDisclaimerChannelsEntity: TableInfo = read(connection, "HideDisclaimerChannelsEntity")
        if (!_infoHideDisclaimerChannelsEntity.equals(_existingHideDisclaimerChannelsEntity)) {
          return RoomOpenDelegate.ValidationResult(
              isValid = false,
              expectedFoundMsg = "HideDisclaimerChannelsEntity(live.sollevel.models.data.stream.HideDisclaimerChannelsEntity).\n Expected:\n" +
                  _infoHideDisclaimerChannelsEntity + "\n Found:\n" + _existingHideDisclaimerChannelsEntity
          )
        }
        // Two columns, with ownerId as the key, so the expected description allows one channelUrl
        // per ownerId.
        val _columnsBlockedChannelEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBlockedChannelEntity.put("ownerId", TableInfo.Column(
            name = "ownerId",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsBlockedChannelEntity.put("channelUrl", TableInfo.Column(
            name = "channelUrl",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        val _foreignKeysBlockedChannelEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBlockedChannelEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBlockedChannelEntity: TableInfo = TableInfo("BlockedChannelEntity", _columnsBlockedChannelEntity, _foreignKeysBlockedChannelEntity, _indicesBlockedChannelEntity)
        val _existingBlockedChannelEntity: TableInfo = read(connection, "BlockedChannelEntity")
        if (!_infoBlockedChannelEntity.equals(_existingBlockedChannelEntity)) {
          return RoomOpenDelegate.ValidationResult(
              isValid = false,
              expectedFoundMsg = "BlockedChannelEntity(live.sollevel.database.models.BlockedChannelEntity).\n Expected:\n" +
                  _infoBlockedChannelEntity + "\n Found:\n" + _existingBlockedChannelEntity
          )
        }
        // Reached only when all ten tables match. Room then completes the open and calls onOpen.
        return RoomOpenDelegate.ValidationResult(
            isValid = true,
            expectedFoundMsg = null
        )
      }
    }
    return _openDelegate
  }

  /**
   * Both maps are empty because none of the tables has FTS shadow tables and no views are defined.
   * Every table named here can trigger invalidation for observers whose queries read it.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "CategoryEntity", "AuthorEntity", "ChannelEntity", "StreamEntity", "HistoryChannelEntity", "HistoryCategoryEntity", "BlockedAuthorEntity", "AuthorizedBlockedAuthorEntity", "HideDisclaimerChannelsEntity", "BlockedChannelEntity")
  }

  /**
   * The true argument is the base class's flag saying the schema has foreign keys. The names cover
   * the same ten tables, so clearing removes every row, and room_master_table is not in the list.
   */
  public override fun clearAllTables() {
    super.performClear(true, "CategoryEntity", "AuthorEntity", "ChannelEntity", "StreamEntity", "HistoryChannelEntity", "HistoryCategoryEntity", "BlockedAuthorEntity", "AuthorizedBlockedAuthorEntity", "HideDisclaimerChannelsEntity", "BlockedChannelEntity")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs. Room uses this to
   * check that the needed converters are supplied when the database is built. The last two entries
   * read a property and the rest call a method, but both give a list of classes.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(HistoryChannelDao::class, HistoryChannelDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HistoryCategoryDao::class, HistoryCategoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UnAuthorizedBlockedAuthorDao::class, UnAuthorizedBlockedAuthorDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AuthorizedBlockedAuthorDao::class, AuthorizedBlockedAuthorDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HideDisclaimerChannelsDao::class, HideDisclaimerChannelsDao_Impl.requiredConverters)
    _typeConvertersMap.put(BlockedChannelDao::class, BlockedChannelDao_Impl.requiredConverters)
    return _typeConvertersMap
  }

  /**
   * Empty, which agrees with createAutoMigrations ignoring its spec map: none of the listed
   * auto-migrations takes a spec.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Each accessor returns the single lazily built instance held in its field, so repeated calls
   * return the same DAO object.
   */
  public override fun historyChannelDao(): HistoryChannelDao = _historyChannelDao.value

  public override fun historyCategoryDao(): HistoryCategoryDao = _historyCategoryDao.value

  public override fun unAuthorizedBlockedAuthorDao(): UnAuthorizedBlockedAuthorDao =
      _unAuthorizedBlockedAuthorDao.value

  public override fun authorizedBlockedAuthorDao(): AuthorizedBlockedAuthorDao =
      _authorizedBlockedAuthorDao.value

  public override fun hideDisclaimerChannelsDao(): HideDisclaimerChannelsDao =
      _hideDisclaimerChannelsDao.value

  public override fun blockedChannelDao(): BlockedChannelDao = _blockedChannelDao.value
}
