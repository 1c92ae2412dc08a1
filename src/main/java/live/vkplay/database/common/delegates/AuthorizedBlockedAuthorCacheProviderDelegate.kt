/*
 * Declares a suspending contract for caching blocked authors. It offers one-shot reads, flows that
 * emit whole sets of entities or user ids, and bulk replace and clear operations.
 */
package live.vkplay.database.common.delegates

import kotlinx.coroutines.flow.Flow
import live.sollevel.database.models.AuthorizedBlockedAuthorEntity

interface AuthorizedBlockedAuthorCacheProviderDelegate {
    suspend fun block(authorizedBlockedAuthorEntity: AuthorizedBlockedAuthorEntity)
    /**
     * Unblocking is keyed by user id alone, while blocking takes the full entity.
     */
    suspend fun unblock(userId: String)
    suspend fun getBlockedAuthorsUserAsFlow(): Flow<Set<AuthorizedBlockedAuthorEntity>>
    suspend fun getBlockedAuthorsUserIds(): Set<String>
    suspend fun getBlockedAuthorsUserIdsFlow(): Flow<Set<String>>
    suspend fun findByUserId(userId: String): AuthorizedBlockedAuthorEntity?
    suspend fun replaceAll(entities: List<AuthorizedBlockedAuthorEntity>)
    suspend fun clear()
}
