/*
 * Records which owner ids should have their disclaimer hidden, in a one-column Room table, and
 * reads a record back by owner id. Writes go through an upsert adapter built once in init from an
 * insert statement and an update statement, and they run on a writable connection inside a
 * transaction. The lookup runs a parameterized SELECT on a read-only connection and closes its
 * statement in a finally block.
 */
package live.sollevel.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import live.sollevel.database.models.HideDisclaimerChannelsEntity
import kotlin.reflect.KClass

@Suppress("ClassName", "NAME_SHADOWING", "LocalVariableName", "RedundantVisibilityModifier", "UNCHECKED_CAST")
public class HideDisclaimerChannelsDao_Impl(
  private val db: RoomDatabase,
) : HideDisclaimerChannelsDao() {
  private val upsertAdapterOfHideDisclaimerChannelsEntity: EntityUpsertAdapter<HideDisclaimerChannelsEntity>

  init {
    // Room's upsert adapter runs the plain INSERT first and falls back to the UPDATE only when the
    // insert hits a unique-key conflict.
    this.upsertAdapterOfHideDisclaimerChannelsEntity = EntityUpsertAdapter(object : EntityInsertAdapter<HideDisclaimerChannelsEntity>()
        {
      public override fun createQuery(): String =
          "INSERT INTO `HideDisclaimerChannelsEntity` (`ownerId`) VALUES (?)"

      public override fun bind(statement: SQLiteStatement, entity: HideDisclaimerChannelsEntity) {
        statement.bindText(1, entity.ownerId)
      }
    }, object : EntityDeleteOrUpdateAdapter<HideDisclaimerChannelsEntity>() {
      public override fun createQuery(): String =
          "UPDATE `HideDisclaimerChannelsEntity` SET `ownerId` = ? WHERE `ownerId` = ?"

      public override fun bind(statement: SQLiteStatement, entity: HideDisclaimerChannelsEntity) {
        statement.bindText(1, entity.ownerId)
        statement.bindText(2, entity.ownerId)
      }
    })
  }

  public override suspend fun hideDisclaimerInChannel(hideDisclaimerChannelsEntity: HideDisclaimerChannelsEntity): Unit =
      performSuspending(db, false, true) { _connection ->
    upsertAdapterOfHideDisclaimerChannelsEntity.upsert(_connection, hideDisclaimerChannelsEntity)
  }

  public override suspend fun findByOwnerId(ownerId: String): HideDisclaimerChannelsEntity? {
    val _sql: String = "SELECT * FROM HideDisclaimerChannelsEntity WHERE ownerId = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, ownerId)
        val _columnIndexOfOwnerId: Int = getColumnIndexOrThrow(_stmt, "ownerId")
        val _result: HideDisclaimerChannelsEntity?
        if (_stmt.step()) {
          val _tmpOwnerId: String
          _tmpOwnerId = _stmt.getText(_columnIndexOfOwnerId)
          _result = HideDisclaimerChannelsEntity(_tmpOwnerId)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No converters are needed because the only column is text.
     */
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
