/*
 * Concrete Room database for UserDb, supplying everything Room needs to open, create, migrate,
 * check and observe the single UserEntity table. Room takes the RoomOpenDelegate from
 * createOpenDelegate. On a new file createAllTables builds the table, its index and the identity
 * row. On an older version the two migration objects from createAutoMigrations run between
 * onPreMigrate and onPostMigrate. onValidateSchema then compares the live table with the expected
 * layout, and onOpen starts the invalidation tracker. The DAO is created lazily from this instance
 * and shared by every userDao() call.
 */
package ru.sollevel.user.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import automigrations.UserDbAutoMigration1To2
import automigrations.UserDbAutoMigration2To3
import kotlin.reflect.KClass
import ru.sollevel.user.database.dao.UserDao
import ru.sollevel.user.database.dao.UserDao_Impl

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class UserDb_Impl : UserDb() {
  /**
   * Built on the first userDao() call and reused afterwards; Kotlin's default lazy mode is
   * synchronized, so concurrent first calls still yield one instance.
   */
  private val userDaoLazy: Lazy<UserDao> = lazy {
    UserDao_Impl(this)
  }

  /**
   * The spec map is not read, because both migrations take no spec, which matches the empty set
   * from getRequiredAutoMigrationSpecClasses.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val autoMigrations: MutableList<Migration> = mutableListOf()
    // Listed in version order, so a version 1 file passes through 1→2 and then 2→3 to reach 3.
    autoMigrations.add(UserDbAutoMigration1To2())
    autoMigrations.add(UserDbAutoMigration2To3())
    return autoMigrations
  }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 3 here must equal the @Database version. The first hash is the same value that
    // createAllTables stores in room_master_table, so a stored hash that differs shows the schema
    // changed.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3,
        "29414cb2ec63083d622ad07cbe8957d1", "5eafde4b2a1cca3cb660e6b7be2cb58a") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Every type, nullability and DEFAULT here must match onValidateSchema exactly. For
        // example, isTestUser is INTEGER NOT NULL DEFAULT 0 here and Column("isTestUser",
        // "INTEGER", true, 0, "0") there. A change to one without the other fails validation.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `UserEntity` (`userId` TEXT NOT NULL, `authId` TEXT NOT NULL, `isTestUser` INTEGER NOT NULL DEFAULT 0, `hasVKLinks` INTEGER, `hasSolleVelLinks` INTEGER, `nick` TEXT NOT NULL, `hasAvatar` INTEGER NOT NULL, `avatarUrl` TEXT NOT NULL, `isNew` INTEGER NOT NULL, `isStreamer` INTEGER NOT NULL, `channelUrl` TEXT, `token` TEXT NOT NULL, `flags` TEXT NOT NULL, `authType` TEXT, `mobilePushNotificationsEnabled` INTEGER NOT NULL, `mailNotificationsEnabled` INTEGER NOT NULL, `webSocket` TEXT, `nickColor` INTEGER NOT NULL, `paidFunctionsAvailable` INTEGER NOT NULL, `isReadyToMakeReview` INTEGER NOT NULL, `managedChannels` TEXT, `createdAt` INTEGER NOT NULL DEFAULT 0, `selfDeleteAt` INTEGER, PRIMARY KEY(`userId`))")
        // Validation expects a unique ascending index with exactly this name on userId, so
        // renaming it here alone breaks the open.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_UserEntity_userId` ON `UserEntity` (`userId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps room_master_table at one row, so running this
        // again overwrites the hash instead of adding a row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '29414cb2ec63083d622ad07cbe8957d1')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the entity table is dropped; room_master_table and its hash row stay.
        connection.execSQL("DROP TABLE IF EXISTS `UserEntity`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Without this step, observers that rely on the invalidation tracker would not hear about
        // writes to UserEntity on this connection.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        // Runs before any migration step touches the schema.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      // Builds the expected table description in code. Each Column gets the name, SQL type,
      // notNull, primary-key position (0 means not in the key) and default text.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsUserEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Position 1 makes userId the first and only primary-key column, matching PRIMARY
        // KEY(`userId`).
        _columnsUserEntity.put("userId", TableInfo.Column("userId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("authId", TableInfo.Column("authId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The default is compared as the text "0", the same text written after DEFAULT in the
        // CREATE statement.
        _columnsUserEntity.put("isTestUser", TableInfo.Column("isTestUser", "INTEGER", true, 0,
            "0", TableInfo.CREATED_FROM_ENTITY))
        // notNull false mirrors the missing NOT NULL on hasVKLinks, so the entity field may hold
        // null.
        _columnsUserEntity.put("hasVKLinks", TableInfo.Column("hasVKLinks", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("hasSolleVelLinks", TableInfo.Column("hasSolleVelLinks", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("nick", TableInfo.Column("nick", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("hasAvatar", TableInfo.Column("hasAvatar", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("avatarUrl", TableInfo.Column("avatarUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("isNew", TableInfo.Column("isNew", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("isStreamer", TableInfo.Column("isStreamer", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("channelUrl", TableInfo.Column("channelUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("token", TableInfo.Column("token", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("flags", TableInfo.Column("flags", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("authType", TableInfo.Column("authType", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("mobilePushNotificationsEnabled", TableInfo.Column("mobilePushNotificationsEnabled",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("mailNotificationsEnabled", TableInfo.Column("mailNotificationsEnabled",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("webSocket", TableInfo.Column("webSocket", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("nickColor", TableInfo.Column("nickColor", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("paidFunctionsAvailable", TableInfo.Column("paidFunctionsAvailable",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("isReadyToMakeReview", TableInfo.Column("isReadyToMakeReview",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("managedChannels", TableInfo.Column("managedChannels", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        // Like isTestUser, createdAt is NOT NULL with default "0"; selfDeleteAt below is nullable
        // with no default.
        _columnsUserEntity.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("selfDeleteAt", TableInfo.Column("selfDeleteAt", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // Left empty on purpose of comparison: the live table must also declare no foreign keys to
        // be equal.
        val _foreignKeysUserEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesUserEntity.add(TableInfo.Index("index_UserEntity_userId", true, listOf("userId"),
            listOf("ASC")))
        val _infoUserEntity: TableInfo = TableInfo("UserEntity", _columnsUserEntity,
            _foreignKeysUserEntity, _indicesUserEntity)
        // Reads the live columns, foreign keys and indices of UserEntity from the open connection.
        val _existingUserEntity: TableInfo = read(connection, "UserEntity")
        // Any difference in a column, foreign key or index gives a false result, and the database
        // does not open. The message prints the expected and the found descriptions one after the
        // other so the mismatch can be compared.
        if (!_infoUserEntity.equals(_existingUserEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |UserEntity(ru.sollevel.user.models.entity.UserEntity).
              | Expected:
              |""".trimMargin() + _infoUserEntity + """
              |
              | Found:
              |""".trimMargin() + _existingUserEntity)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    // With no shadow tables and no views to map, the tracker watches only UserEntity.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserEntity")
  }

  public override fun clearAllTables() {
    // The false argument tells performClear there are no foreign keys to handle; it empties
    // UserEntity but keeps the table.
    super.performClear(false, "UserEntity")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Keyed by DAO class, so Room can check that the converters UserDao_Impl needs were supplied
    // when the database was built.
    _typeConvertersMap.put(UserDao::class, UserDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Left empty because neither migration needs a spec class.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns the one DAO held by userDaoLazy.
   */
  public override fun userDao(): UserDao = userDaoLazy.value
}
