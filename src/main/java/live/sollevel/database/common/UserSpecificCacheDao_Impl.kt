package live.sollevel.database.common

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated("androidx.room.RoomProcessor")
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class UserSpecificCacheDao_Impl(
  __db: RoomDatabase,
) : UserSpecificCacheDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfUserSpecificCache: EntityInsertAdapter<UserSpecificCache>
  init {
    this.__db = __db
    this.__insertAdapterOfUserSpecificCache = object : EntityInsertAdapter<UserSpecificCache>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `UserSpecificCache` (`name`) VALUES (?)"

      protected override fun bind(statement: SQLiteStatement, entity: UserSpecificCache) {
        statement.bindText(1, entity.name)
      }
    }
  }

  public override suspend fun insert(cache: UserSpecificCache): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfUserSpecificCache.insert(_connection, cache)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
