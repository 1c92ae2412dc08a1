/*
 * Binds an entity into the update statement that the upsert adapter falls back to when an insert
 * conflicts on id. The statement rewrites all eight columns of the row with that id.
 */
package live.sollevel.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import live.sollevel.database.models.AuthorizedBlockedAuthorEntity

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class AuthorizedBlockedAuthorUpdateAdapter : EntityDeleteOrUpdateAdapter<AuthorizedBlockedAuthorEntity>() {
  /**
   * There are nine placeholders: the first eight set each column, including id itself, and the
   * ninth selects the row.
   */
  protected override fun createQuery(): String =
      "UPDATE `AuthorizedBlockedAuthorEntity` SET `id` = ?,`blacklistedAt` = ?,`isVerifiedStreamer` = ?,`sollevelProfileLink` = ?,`avatarUrl` = ?,`hasAvatar` = ?,`nick` = ?,`nickColor` = ? WHERE `id` = ?"

  protected override fun bind(
    statement: SQLiteStatement,
    entity: AuthorizedBlockedAuthorEntity,
  ) {
    statement.bindText(1, entity.id)
    statement.bindLong(2, entity.blacklistedAt)
    val _tmp: Int = if (entity.isVerifiedStreamer) 1 else 0
    statement.bindLong(3, _tmp.toLong())
    val _tmpSolleVelProfileLink: String? = entity.solleVelProfileLink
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
    // Index 9 fills the WHERE clause with the same id as index 1, so an entity with id "a"
    // overwrites the row whose id is "a" and leaves that id unchanged.
    statement.bindText(9, entity.id)
  }
}
