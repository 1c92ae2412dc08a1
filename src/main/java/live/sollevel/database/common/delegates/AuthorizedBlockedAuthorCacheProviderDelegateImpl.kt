/*
 * Forwards each blocked-author cache operation to the DAO returned by the injected CacheProvider,
 * requesting that DAO again on every call instead of keeping a reference. Writes and lookups pass
 * straight through unchanged. Reads that yield lists, whether once or as a flow, are converted to
 * sets, so repeated entries collapse and callers get no ordering guarantee.
 */
package live.sollevel.database.common.delegates

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import live.sollevel.database.common.CacheProvider
import live.sollevel.database.models.AuthorizedBlockedAuthorEntity
import live.vkplay.database.common.delegates.AuthorizedBlockedAuthorCacheProviderDelegate

public class AuthorizedBlockedAuthorCacheProviderDelegateImpl(
  private val cacheProvider: CacheProvider,
) : AuthorizedBlockedAuthorCacheProviderDelegate {
  override suspend fun block(authorizedBlockedAuthorEntity: AuthorizedBlockedAuthorEntity): Unit =
      cacheProvider.provideAuthorizedBlockedAuthorDao().block(authorizedBlockedAuthorEntity)

  override suspend fun clear(): Unit = cacheProvider.provideAuthorizedBlockedAuthorDao().clear()

  override suspend fun findByUserId(userId: String): AuthorizedBlockedAuthorEntity? =
      cacheProvider.provideAuthorizedBlockedAuthorDao().findByUserId(userId)

  /**
   * Every list the DAO flow emits becomes a set, so an emission of [a, a, b] arrives as {a, b};
   * entity equality decides what counts as a duplicate.
   */
  override suspend fun getBlockedAuthorsUserAsFlow(): Flow<Set<AuthorizedBlockedAuthorEntity>> =
      cacheProvider.provideAuthorizedBlockedAuthorDao().getBlockedAuthorsUserAsFlow().map { it.toSet()
          }

  /**
   * One-shot read of the ids; ["7", "7"] is returned as {"7"}.
   */
  override suspend fun getBlockedAuthorsUserIds(): Set<String> =
      cacheProvider.provideAuthorizedBlockedAuthorDao().getBlockedAuthorsUserIds().toSet()

  override suspend fun getBlockedAuthorsUserIdsFlow(): Flow<Set<String>> =
      cacheProvider.provideAuthorizedBlockedAuthorDao().getBlockedAuthorsUserIdsFlow().map {
        it.toSet() }

  override suspend fun replaceAll(entities: List<AuthorizedBlockedAuthorEntity>): Unit =
      cacheProvider.provideAuthorizedBlockedAuthorDao().replaceAll(entities)

  override suspend fun unblock(userId: String): Unit =
      cacheProvider.provideAuthorizedBlockedAuthorDao().unblock(userId)
}
