/*
 * Binds one AuthorizedBlockedAuthorEntity into the insert statement that the upsert adapter runs
 * first. The eight placeholders follow the column order of the query, from id at index 1 to
 * nickColor at index 8.
 */
package live.sollevel.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import live.sollevel.database.models.AuthorizedBlockedAuthorEntity

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class AuthorizedBlockedAuthorInsertAdapter : EntityInsertAdapter<AuthorizedBlockedAuthorEntity>() {
  protected override fun createQuery(): String =
      "INSERT INTO `AuthorizedBlockedAuthorEntity` (`id`,`blacklistedAt`,`isVerifiedStreamer`,`sollevelProfileLink`,`avatarUrl`,`hasAvatar`,`nick`,`nickColor`) VALUES (?,?,?,?,?,?,?,?)"

  protected override fun bind(
    statement: SQLiteStatement,
    entity: AuthorizedBlockedAuthorEntity,
  ) {
    statement.bindText(1, entity.id)
    statement.bindLong(2, entity.blacklistedAt)
    // Booleans go in as 1 or 0, which matches the reader that treats any nonzero value as true.
    val _tmp: Int = if (entity.isVerifiedStreamer) 1 else 0
    statement.bindLong(3, _tmp.toLong())
    val _tmpSolleVelProfileLink: String? = entity.solleVelProfileLink
    // A null link is bound as SQL NULL rather than as text, so reads get null back.
    if (_tmpSolleVelProfileLink == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpSolleVelProfileLink)
    }
    statement.bindText(5, entity.avatarUrl)
    val _tmp_1: Int = if (entity.hasAvatar) 1 else 0
    statement.bindLong(6, _tmp_1.toLong())
    statement.bindText(7, entity.nick)
    val _tmpNickColor: Int? = entity.nickColor
    if (_tmpNickColor == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, _tmpNickColor.toLong())
    }
  }
}
