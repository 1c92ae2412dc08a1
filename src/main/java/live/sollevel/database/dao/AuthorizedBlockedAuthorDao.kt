/*
 * Room data access for locally stored blocked authors. Two flows and a one-shot query read the
 * table or only its ids, upserts add or overwrite rows, deletes remove one id or all rows, and a
 * lookup returns one row by id. replaceAll swaps the whole set by clearing and then inserting
 * within one transaction.
 */
package live.sollevel.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow
import live.sollevel.database.models.AuthorizedBlockedAuthorEntity

@Dao
abstract class AuthorizedBlockedAuthorDao {

    @Query("SELECT * FROM AuthorizedBlockedAuthorEntity")
    abstract fun getBlockedAuthorsUserAsFlow(): Flow<List<AuthorizedBlockedAuthorEntity>>

    @Query("SELECT id FROM AuthorizedBlockedAuthorEntity")
    abstract fun getBlockedAuthorsUserIdsFlow(): Flow<List<String>>

    @Query("SELECT id FROM AuthorizedBlockedAuthorEntity")
    abstract suspend fun getBlockedAuthorsUserIds(): List<String>

    @Upsert
    abstract suspend fun insert(entities: List<AuthorizedBlockedAuthorEntity>)

    @Upsert
    abstract suspend fun block(authorizedBlockedAuthorEntity: AuthorizedBlockedAuthorEntity)

    @Query("DELETE FROM AuthorizedBlockedAuthorEntity WHERE id = :userId")
    abstract suspend fun unblock(userId: String)

    @Query("DELETE FROM AuthorizedBlockedAuthorEntity")
    abstract suspend fun clear()

    @Query("SELECT * FROM AuthorizedBlockedAuthorEntity WHERE id = :userId")
    abstract suspend fun findByUserId(userId: String): AuthorizedBlockedAuthorEntity?

    @Transaction
    open suspend fun replaceAll(entities: List<AuthorizedBlockedAuthorEntity>) {
        // Clear runs first so that rows missing from the new list are dropped. Because of the
        // transaction, a failing insert also rolls back the clear.
        clear()
        insert(entities)
    }
}
