/*
 * Implements the blocked-author DAO on a RoomDatabase connection. Reads build entities column by
 * column from prepared statements. Writes go through an upsert adapter that pairs the insert and
 * update adapters. The two flow queries run again whenever the AuthorizedBlockedAuthorEntity table
 * is reported changed. Suspending reads run read-only outside a transaction, writes run writable
 * inside one, and replaceAll wraps the inherited clear-then-insert in a single transaction.
 */
package live.sollevel.database.dao

import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import live.sollevel.database.models.AuthorizedBlockedAuthorEntity

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AuthorizedBlockedAuthorDao_Impl(
  private val __db: RoomDatabase,
) : AuthorizedBlockedAuthorDao() {
  /**
   * Shared by block and insert; it is built once in init and reused for every upsert.
   */
  private val __upsertAdapterOfAuthorizedBlockedAuthorEntity:
      EntityUpsertAdapter<AuthorizedBlockedAuthorEntity>
  init {
    // The upsert tries the INSERT adapter first and, when that hits a key conflict, falls back to
    // the UPDATE adapter keyed by id.
    this.__upsertAdapterOfAuthorizedBlockedAuthorEntity =
        EntityUpsertAdapter<AuthorizedBlockedAuthorEntity>(AuthorizedBlockedAuthorInsertAdapter(),
        AuthorizedBlockedAuthorUpdateAdapter())
  }

  public suspend override fun block(authorizedBlockedAuthorEntity: AuthorizedBlockedAuthorEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
      __upsertAdapterOfAuthorizedBlockedAuthorEntity.upsert(_connection, authorizedBlockedAuthorEntity)
      }

  /**
   * Removes every row in one statement; step runs it once, and its result is not used because
   * DELETE returns no rows.
   */
  public suspend override fun clear(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM AuthorizedBlockedAuthorEntity"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override fun getBlockedAuthorsUserAsFlow(): Flow<List<AuthorizedBlockedAuthorEntity>> {
    val _sql: String = "SELECT * FROM AuthorizedBlockedAuthorEntity"
    // The table-name array links this flow to invalidation: any write to
    // AuthorizedBlockedAuthorEntity makes it query again and emit a fresh list, which is empty
    // when the table is empty.
    return createFlow(__db, false,
        arrayOf("AuthorizedBlockedAuthorEntity")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // Column lookup is by name and throws if the schema lacks the column. The stored name is
        // "sollevelProfileLink", not the property spelling.
        val _columnIndexOfBlacklistedAt: Int = getColumnIndexOrThrow(_stmt, "blacklistedAt")
        val _columnIndexOfIsVerifiedStreamer: Int = getColumnIndexOrThrow(_stmt, "isVerifiedStreamer")
        val _columnIndexOfSolleVelProfileLink: Int = getColumnIndexOrThrow(_stmt, "sollevelProfileLink")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfHasAvatar: Int = getColumnIndexOrThrow(_stmt, "hasAvatar")
        val _columnIndexOfNick: Int = getColumnIndexOrThrow(_stmt, "nick")
        val _columnIndexOfNickColor: Int = getColumnIndexOrThrow(_stmt, "nickColor")
        val _result: MutableList<AuthorizedBlockedAuthorEntity> = ArrayList<AuthorizedBlockedAuthorEntity>()
        // Builds one entity per row; step returns false once the rows run out.
        while (_stmt.step()) {
          val _item: AuthorizedBlockedAuthorEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpBlacklistedAt: Long
          _tmpBlacklistedAt = _stmt.getLong(_columnIndexOfBlacklistedAt)
          val _tmpIsVerifiedStreamer: Boolean
          val _tmp: Int
          // Booleans are stored as integers: 0 reads as false and any other value, such as 1 or 5,
          // reads as true.
          _tmp = _stmt.getLong(_columnIndexOfIsVerifiedStreamer).toInt()
          _tmpIsVerifiedStreamer = _tmp != 0
          // Only the profile link and nick color are nullable; the other text columns are read
          // with getText directly.
          val _tmpSolleVelProfileLink: String?
          if (_stmt.isNull(_columnIndexOfSolleVelProfileLink)) {
            _tmpSolleVelProfileLink = null
          } else {
            _tmpSolleVelProfileLink = _stmt.getText(_columnIndexOfSolleVelProfileLink)
          }
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpHasAvatar: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfHasAvatar).toInt()
          _tmpHasAvatar = _tmp_1 != 0
          val _tmpNick: String
          _tmpNick = _stmt.getText(_columnIndexOfNick)
          val _tmpNickColor: Int?
          if (_stmt.isNull(_columnIndexOfNickColor)) {
            _tmpNickColor = null
          } else {
            // The color is read as a 64-bit Long and narrowed with toInt, so a stored value
            // outside the Int range keeps only its low 32 bits.
            _tmpNickColor = _stmt.getLong(_columnIndexOfNickColor).toInt()
          }
          _item =
              AuthorizedBlockedAuthorEntity(_tmpId,_tmpBlacklistedAt,_tmpIsVerifiedStreamer,_tmpSolleVelProfileLink,_tmpAvatarUrl,_tmpHasAvatar,_tmpNick,_tmpNickColor)
          _result.add(_item)
        }
        _result
      }
    }
  }

  public override fun getBlockedAuthorsUserIdsFlow(): Flow<List<String>> {
    val _sql: String = "SELECT id FROM AuthorizedBlockedAuthorEntity"
    // Same invalidation as the full-entity flow, but only the id column is selected, so column 0
    // is read without a name lookup.
    return createFlow(__db, false, arrayOf("AuthorizedBlockedAuthorEntity")) {
        _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _result: MutableList<String> = ArrayList<String>()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      }
    }
  }

  public suspend override fun getBlockedAuthorsUserIds(): List<String> {
    val _sql: String = "SELECT id FROM AuthorizedBlockedAuthorEntity"
    // Read-only and outside a transaction; unlike the flow, this returns a single snapshot and
    // does not update later.
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _result: MutableList<String> = ArrayList<String>()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      }
    }
  }

  public suspend override fun insert(entities: List<AuthorizedBlockedAuthorEntity>):
      Unit = performSuspending(__db, false, true) { _connection ->
      __upsertAdapterOfAuthorizedBlockedAuthorEntity.upsert(_connection, entities)
      }

  public suspend override fun findByUserId(userId: String): AuthorizedBlockedAuthorEntity? {
    val _sql: String = "SELECT * FROM AuthorizedBlockedAuthorEntity WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Placeholders are 1-based, so the single ? takes index 1.
        _stmt.bindText(_argIndex, userId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBlacklistedAt: Int = getColumnIndexOrThrow(_stmt, "blacklistedAt")
        val _columnIndexOfIsVerifiedStreamer: Int = getColumnIndexOrThrow(_stmt, "isVerifiedStreamer")
        val _columnIndexOfSolleVelProfileLink: Int = getColumnIndexOrThrow(_stmt, "sollevelProfileLink")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfHasAvatar: Int = getColumnIndexOrThrow(_stmt, "hasAvatar")
        val _columnIndexOfNick: Int = getColumnIndexOrThrow(_stmt, "nick")
        val _columnIndexOfNickColor: Int = getColumnIndexOrThrow(_stmt, "nickColor")
        val _result: AuthorizedBlockedAuthorEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpBlacklistedAt: Long
          _tmpBlacklistedAt = _stmt.getLong(_columnIndexOfBlacklistedAt)
          val _tmpIsVerifiedStreamer: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsVerifiedStreamer).toInt()
          _tmpIsVerifiedStreamer = _tmp != 0
          val _tmpSolleVelProfileLink: String?
          if (_stmt.isNull(_columnIndexOfSolleVelProfileLink)) {
            _tmpSolleVelProfileLink = null
          } else {
            _tmpSolleVelProfileLink = _stmt.getText(_columnIndexOfSolleVelProfileLink)
          }
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpHasAvatar: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfHasAvatar).toInt()
          _tmpHasAvatar = _tmp_1 != 0
          val _tmpNick: String
          _tmpNick = _stmt.getText(_columnIndexOfNick)
          val _tmpNickColor: Int?
          if (_stmt.isNull(_columnIndexOfNickColor)) {
            _tmpNickColor = null
          } else {
            _tmpNickColor = _stmt.getLong(_columnIndexOfNickColor).toInt()
          }
          _result =
              AuthorizedBlockedAuthorEntity(_tmpId,_tmpBlacklistedAt,_tmpIsVerifiedStreamer,_tmpSolleVelProfileLink,_tmpAvatarUrl,_tmpHasAvatar,_tmpNick,_tmpNickColor)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  /**
   * Deleting an id that is not stored changes nothing and does not throw.
   */
  public suspend override fun unblock(userId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM AuthorizedBlockedAuthorEntity WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, userId)
      _stmt.step()
    }
  }

  /**
   * The inherited body calls clear and insert, which reach this class's overrides. Both run within
   * the outer transaction opened here, so the two steps commit or roll back together.
   */
  public suspend override fun replaceAll(entities: List<AuthorizedBlockedAuthorEntity>): Unit =
      performInTransactionSuspending(__db, {
    super@AuthorizedBlockedAuthorDao_Impl.replaceAll(entities)
  })

  public companion object {
    // Empty because every column maps to a String, Long, Int or Boolean, none of which needs a
    // type converter.
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
