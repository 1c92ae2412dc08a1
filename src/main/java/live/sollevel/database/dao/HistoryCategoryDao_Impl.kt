package live.sollevel.database.dao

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
import live.sollevel.database.models.CategoryEntity
import live.sollevel.database.models.HistoryEntity
import live.sollevel.database.models.HistoryWithCategory
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import live.sollevel.models.domain.category.Category

class HistoryCategoryDao_Impl(
  __db: RoomDatabase,
) : HistoryCategoryDao() {
  /**
   * Database handle that every query, upsert and transaction in this DAO runs against.
   */
  private val __db: RoomDatabase

  /**
   * Writes CategoryEntity rows by trying the INSERT first and, when it hits a uniqueness conflict,
   * running the UPDATE keyed by serverId instead, so an existing category is overwritten rather
   * than duplicated.
   */
  private val __upsertAdapterOfCategoryEntity: EntityUpsertAdapter<CategoryEntity>

  /**
   * Same insert-then-update upsert for HistoryEntity objects, stored in the HistoryCategoryEntity
   * table and matched on id.
   */
  private val __upsertAdapterOfHistoryCategoryEntity: EntityUpsertAdapter<HistoryEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfCategoryEntity = EntityUpsertAdapter<CategoryEntity>(object : EntityInsertAdapter<CategoryEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `CategoryEntity` (`serverId`,`title`,`coverUrl`,`viewers`,`isFollowed`,`isHidden`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
        statement.bindText(1, entity.serverId)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.coverUrl)
        statement.bindLong(4, entity.viewers)
        // Booleans are stored as 1 or 0 integers; the relationship fetcher reads any nonzero value
        // back as true.
        val _tmp: Int = if (entity.isFollowed) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        val _tmp_1: Int = if (entity.isHidden) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<CategoryEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `CategoryEntity` SET `serverId` = ?,`title` = ?,`coverUrl` = ?,`viewers` = ?,`isFollowed` = ?,`isHidden` = ? WHERE `serverId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
        statement.bindText(1, entity.serverId)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.coverUrl)
        statement.bindLong(4, entity.viewers)
        val _tmp: Int = if (entity.isFollowed) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        val _tmp_1: Int = if (entity.isHidden) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
        // The seventh placeholder fills the WHERE clause, so the update targets the row whose
        // serverId equals the entity's own serverId.
        statement.bindText(7, entity.serverId)
      }
    })
    this.__upsertAdapterOfHistoryCategoryEntity = EntityUpsertAdapter<HistoryEntity>(object :
        EntityInsertAdapter<HistoryEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `HistoryCategoryEntity` (`id`,`time`,`order`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: HistoryEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.time)
        // The Int order is widened to Long for binding; observe narrows it back with toInt.
        statement.bindLong(3, entity.order.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<HistoryEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `HistoryCategoryEntity` SET `id` = ?,`time` = ?,`order` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: HistoryEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.time)
        statement.bindLong(3, entity.order.toLong())
        // The fourth placeholder is the WHERE key, so the row with the same id is overwritten in
        // place.
        statement.bindText(4, entity.id)
      }
    })
  }

  public override suspend fun upsertCategories(category: List<CategoryEntity>): Unit {
    // Runs as a writable transaction (read-only false, transaction true), so if one entity in the
    // list fails, the earlier writes of that call roll back with it.
    performSuspending(this.__db, false, true) { _connection ->
      this.__upsertAdapterOfCategoryEntity.upsert(_connection, category)
    }
  }

  public override suspend fun upsertHistory(category: List<HistoryEntity>): Unit {
    performSuspending(this.__db, false, true) { _connection ->
      this.__upsertAdapterOfHistoryCategoryEntity.upsert(_connection, category)
    }
  }

  public override suspend fun update(categories: List<live.sollevel.models.data.category.Category>): Unit {
    // The inherited update body runs inside one transaction, so all the DAO calls it makes commit
    // or roll back together.
    performInTransactionSuspending(this.__db) {
      super@HistoryCategoryDao_Impl.update(categories)
    }
  }

  public override suspend fun pushFront(category: Category): Unit {
    // The inherited pushFront body is wrapped in a transaction in the same way, so its reads and
    // writes are applied as one unit.
    performInTransactionSuspending(this.__db) {
      super@HistoryCategoryDao_Impl.pushFront(category)
    }
  }

  public override fun observe(): Flow<List<HistoryWithCategory>> {
    val _sql: String = """
        |
        |        SELECT * FROM HistoryCategoryEntity
        |        ORDER BY `order` ASC
        |        
        """.trimMargin()
    // Re-runs the query whenever either table changes; CategoryEntity is listed because each
    // emitted item carries category data read from that table.
    return createFlow(this.__db, true, arrayOf("CategoryEntity", "HistoryCategoryEntity"), {
      _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _collectionCategory: ArrayMap<String, CategoryEntity?> =
            ArrayMap<String, CategoryEntity?>()
        // First pass collects every history id as a map key with a null placeholder; duplicate ids
        // collapse into one key.
        while (_stmt.step()) {
          val _tmpKey: String = _stmt.getText(_columnIndexOfId)
          _collectionCategory.put(_tmpKey, null)
        }
        // Rewinds the statement so the second loop can read the same rows again after the
        // categories are loaded.
        _stmt.reset()
        // Replaces the null placeholders with the CategoryEntity whose serverId matches each
        // history id.
        this.__fetchRelationshipCategoryEntityAsliveSollevelModelsDataCategoryCacheCategoryEntity(_connection, _collectionCategory)
        val _result: MutableList<HistoryWithCategory> = mutableListOf<HistoryWithCategory>()
        while (_stmt.step()) {
          val _item_1: HistoryWithCategory
          val _tmpEntity: HistoryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTime: Long
          _tmpTime = _stmt.getLong(_columnIndexOfTime)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          _tmpEntity = HistoryEntity(_tmpId, _tmpTime, _tmpOrder)
          val _tmpCategory: CategoryEntity?
          val _key: String
          // Looks up the category by this row's id, which acts as the foreign key to
          // CategoryEntity.serverId.
          _key = _stmt.getText(_columnIndexOfId)
          _tmpCategory = _collectionCategory.get(_key)
          // A history row with no matching category makes the whole emission throw
          // IllegalStateException; for example, history id "x" with no category whose serverId is
          // "x" fails the flow.
          if (_tmpCategory == null) {
            error("Relationship item 'category' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'id' and entityColumn named 'serverId'.")
          }
          _item_1 = HistoryWithCategory(_tmpEntity, _tmpCategory)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  public override suspend fun firstOrder(): Int? {
    // Returns the smallest order value, or null when the table is empty.
    val _sql: String = "SELECT `order` FROM HistoryCategoryEntity ORDER BY `order` ASC LIMIT 1"
    return performSuspending(this.__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clear(): Unit {
    val _sql: String = "DELETE FROM HistoryCategoryEntity"
    // Removes every history row in a write transaction; because the table changes, active observe
    // flows re-query and emit an empty list.
    performSuspending(this.__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  private fun __fetchRelationshipCategoryEntityAsliveSollevelModelsDataCategoryCacheCategoryEntity(_connection: SQLiteConnection, _map: ArrayMap<String,
      CategoryEntity?>): Unit {
    // Keys are the history ids gathered by observe; their values are still null at this point.
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay within SQLite's bind argument limit
    if (_map.size > 999) {
      // The map is split into chunks of at most 999 keys, each fetched by a recursive call, and
      // each chunk's results are copied back into _map. For example, 2500 keys are fetched as 999,
      // 999 and 502.
      recursiveFetchArrayMap(_map, false, {
          _tmpMap ->
        this.__fetchRelationshipCategoryEntityAsliveSollevelModelsDataCategoryCacheCategoryEntity(_connection, _tmpMap)
      })
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `serverId`,`title`,`coverUrl`,`viewers`,`isFollowed`,`isHidden` FROM `CategoryEntity` WHERE `serverId` IN (")
    val _inputSize: Int = _keySet.size
    // Adds one placeholder per key; for 3 keys the query ends in IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // SQLite bind indexes start at 1, and they follow the key set's iteration order.
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "serverId")
      // If the result has no serverId column, nothing is filled and every value stays null, which
      // later makes observe throw.
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed indexes match the column order of the SELECT built above.
      val _columnIndexOfServerId: Int = 0
      val _columnIndexOfTitle: Int = 1
      val _columnIndexOfCoverUrl: Int = 2
      val _columnIndexOfViewers: Int = 3
      val _columnIndexOfIsFollowed: Int = 4
      val _columnIndexOfIsHidden: Int = 5
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // Only rows whose key was requested are stored; others are ignored.
        if (_tmpKey in _map) {
          val _item_1: CategoryEntity
          val _tmpServerId: String
          _tmpServerId = _stmt.getText(_columnIndexOfServerId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpCoverUrl: String
          _tmpCoverUrl = _stmt.getText(_columnIndexOfCoverUrl)
          val _tmpViewers: Long
          _tmpViewers = _stmt.getLong(_columnIndexOfViewers)
          val _tmpIsFollowed: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFollowed).toInt()
          // Any nonzero stored value counts as true, mirroring the 1 or 0 binding used on insert.
          _tmpIsFollowed = _tmp != 0
          val _tmpIsHidden: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_1 != 0
          _item_1 = CategoryEntity(_tmpServerId, _tmpTitle, _tmpCoverUrl, _tmpViewers, _tmpIsFollowed,
              _tmpIsHidden)
          // Overwrites the null placeholder for this key with the loaded category.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * No type converters are needed, because every mapped column is plain text or integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
