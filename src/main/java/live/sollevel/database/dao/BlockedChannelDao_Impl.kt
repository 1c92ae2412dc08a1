/*
 * Stores and looks up blocked-channel rows in a Room table that pairs an owner id with a channel
 * URL. Writes reuse two statement adapters built once in init and run on a writable connection
 * inside a transaction. Each of the two lookups prepares a parameterized SELECT on a read-only
 * connection, maps at most one row to an entity and closes the statement in a finally block.
 */
package live.sollevel.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import live.sollevel.database.models.BlockedChannelEntity

@Suppress("ClassName", "NAME_SHADOWING", "LocalVariableName", "RedundantVisibilityModifier", "UNCHECKED_CAST")
public class BlockedChannelDao_Impl(
  private val db: RoomDatabase,
) : BlockedChannelDao() {
  /**
   * Binds ownerId, then channelUrl, to the placeholders in column order.
   */
  private val insertAdapterOfBlockedChannelEntity: EntityInsertAdapter<BlockedChannelEntity>

  /**
   * Binds only ownerId, so every row for that owner is deleted whatever its channelUrl.
   */
  private val deleteAdapterOfBlockedChannelEntity: EntityDeleteOrUpdateAdapter<BlockedChannelEntity>

  init {
    this.insertAdapterOfBlockedChannelEntity = object : EntityInsertAdapter<BlockedChannelEntity>() {
      // On a unique or primary-key clash SQLite drops the old row and writes this one, so blocking
      // again overwrites the row instead of failing.
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `BlockedChannelEntity` (`ownerId`,`channelUrl`) VALUES (?,?)"

      public override fun bind(statement: SQLiteStatement, entity: BlockedChannelEntity) {
        statement.bindText(1, entity.ownerId)
        statement.bindText(2, entity.channelUrl)
      }
    }
    this.deleteAdapterOfBlockedChannelEntity = object : EntityDeleteOrUpdateAdapter<BlockedChannelEntity>() {
      public override fun createQuery(): String = "DELETE FROM `BlockedChannelEntity` WHERE `ownerId` = ?"

      public override fun bind(statement: SQLiteStatement, entity: BlockedChannelEntity) {
        statement.bindText(1, entity.ownerId)
      }
    }
  }

  public override suspend fun blockPermanently(blockedChannelEntity: BlockedChannelEntity): Unit = performSuspending(db, false,
      true) { _connection ->
    insertAdapterOfBlockedChannelEntity.insert(_connection, blockedChannelEntity)
  }

  /**
   * The deleted-row count is discarded, so unblocking an owner with no row completes without
   * error.
   */
  public override suspend fun unblockPermanently(blockedChannelEntity: BlockedChannelEntity): Unit = performSuspending(db, false,
      true) { _connection ->
    deleteAdapterOfBlockedChannelEntity.handle(_connection, blockedChannelEntity)
  }

  public override suspend fun findByOwnerId(ownerId: String): BlockedChannelEntity? {
    val _sql: String = "SELECT * FROM BlockedChannelEntity WHERE ownerId = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, ownerId)
        // Indexes are looked up by column name, so this throws if the result lacks a column rather
        // than reading the wrong position.
        val _columnIndexOfOwnerId: Int = getColumnIndexOrThrow(_stmt, "ownerId")
        val _columnIndexOfChannelUrl: Int = getColumnIndexOrThrow(_stmt, "channelUrl")
        val _result: BlockedChannelEntity?
        if (_stmt.step()) {
          val _tmpOwnerId: String
          _tmpOwnerId = _stmt.getText(_columnIndexOfOwnerId)
          val _tmpChannelUrl: String
          _tmpChannelUrl = _stmt.getText(_columnIndexOfChannelUrl)
          _result = BlockedChannelEntity(_tmpOwnerId,_tmpChannelUrl)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findByChannelUrl(channelUrl: String): BlockedChannelEntity? {
    val _sql: String = "SELECT * FROM BlockedChannelEntity WHERE channelUrl = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, channelUrl)
        val _columnIndexOfOwnerId: Int = getColumnIndexOrThrow(_stmt, "ownerId")
        val _columnIndexOfChannelUrl: Int = getColumnIndexOrThrow(_stmt, "channelUrl")
        val _result: BlockedChannelEntity?
        if (_stmt.step()) {
          val _tmpOwnerId: String
          _tmpOwnerId = _stmt.getText(_columnIndexOfOwnerId)
          val _tmpChannelUrl: String
          _tmpChannelUrl = _stmt.getText(_columnIndexOfChannelUrl)
          _result = BlockedChannelEntity(_tmpOwnerId,_tmpChannelUrl)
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
     * Empty because both columns are text, bound and read directly.
     */
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
