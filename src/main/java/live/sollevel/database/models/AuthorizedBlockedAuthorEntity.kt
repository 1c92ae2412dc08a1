/*
 * Room entity for one row of a blocked-author table, keyed by the string id; the profile link and
 * nick colour may be null, and every other column is required.
 */
package live.sollevel.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = AuthorizedBlockedAuthorEntity.TABLE_NAME)
data class AuthorizedBlockedAuthorEntity(
    @PrimaryKey
    val id: String,
    val blacklistedAt: Long,
    val isVerifiedStreamer: Boolean,
    val solleVelProfileLink: String?,
    val avatarUrl: String,
    val hasAvatar: Boolean,
    val nick: String,
    val nickColor: Int?,
) {
    companion object {
        const val TABLE_NAME = "AuthorizedBlockedAuthorEntity"
    }
}
