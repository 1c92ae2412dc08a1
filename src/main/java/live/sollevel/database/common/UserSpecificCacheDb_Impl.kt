package live.sollevel.database.common

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated("androidx.room.RoomProcessor")
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class UserSpecificCacheDb_Impl : UserSpecificCacheDb() {
  private val _userSpecificCacheDao: Lazy<UserSpecificCacheDao> = lazy {
    UserSpecificCacheDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "f32ea09b8491a2f9001897f91e932a34", "2fb8623a7825aa37c769404c9c562728") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `UserSpecificCache` (`name` TEXT NOT NULL, PRIMARY KEY(`name`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f32ea09b8491a2f9001897f91e932a34')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `UserSpecificCache`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsUserSpecificCache: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserSpecificCache.put("name", TableInfo.Column("name", "TEXT", true, 1, null, 1))
        val _foreignKeysUserSpecificCache: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserSpecificCache: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserSpecificCache: TableInfo = TableInfo("UserSpecificCache", _columnsUserSpecificCache, _foreignKeysUserSpecificCache, _indicesUserSpecificCache)
        val _existingUserSpecificCache: TableInfo = TableInfo.read(connection, "UserSpecificCache")
        if (!_infoUserSpecificCache.equals(_existingUserSpecificCache)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |UserSpecificCache(live.sollevel.database.common.UserSpecificCache).
              | Expected:
              |""".trimMargin() + _infoUserSpecificCache + """
              |
              | Found:
              |""".trimMargin() + _existingUserSpecificCache)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserSpecificCache")
  }

  public override fun clearAllTables() {
    super.performClear(false, "UserSpecificCache")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(UserSpecificCacheDao::class, UserSpecificCacheDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun userSpecificCacheDao(): UserSpecificCacheDao = _userSpecificCacheDao.value
}
