/*
 * Wires the cache layer. Two plain functions create the user-specific database and its DAO. The
 * nested Dagger module binds interfaces to implementations, so injecting CacheProvider or one of
 * the delegate interfaces resolves to the implementation named in that binding.
 */
package live.sollevel.database.common

import android.content.Context
import dagger.Binds
import dagger.Module
import live.vkplay.database.common.delegates.AuthorizedBlockedAuthorCacheProviderDelegate
import live.sollevel.database.common.delegates.AuthorizedBlockedAuthorCacheProviderDelegateImpl
import live.vkplay.database.common.delegates.BlockedChannelCacheProviderDelegate
import live.vkplay.database.common.delegates.BlockedChannelCacheProviderDelegateImpl
import live.vkplay.database.common.delegates.HideDisclaimerChannelsCacheProviderDelegate
import live.vkplay.database.common.delegates.HideDisclaimerChannelsCacheProviderDelegateImpl
import live.vkplay.database.common.delegates.UnAuthorizedBlockedAuthorCacheProviderDelegate
import live.vkplay.database.common.delegates.UnAuthorizedBlockedAuthorCacheProviderDelegateImpl

object DbModule {
    fun provideUserSpecificCacheDb(context: Context): UserSpecificCacheDb = UserSpecificCacheDb.init(context, "UserSpecificCacheDatabase")
    /**
     * The DAO is taken from the database instance passed in, so sharing one database means
     * creating it once and passing that same instance to every call.
     */
    fun provideUserSpecificCacheDao(userSpecificCacheDb: UserSpecificCacheDb): UserSpecificCacheDao = userSpecificCacheDb.userSpecificCacheDao()

    @Module
    interface CacheProviderModule {

        // Binds creates no new instance; Dagger reuses however UserSpecificCacheProvider is itself
        // provided, scope included.
        @Binds
        fun bindCacheProvider(userSpecificCacheProvider: UserSpecificCacheProvider): CacheProvider

        // Each delegate binding follows the same rule. An implementation that Dagger cannot
        // construct makes the component fail to compile.
        @Binds
        fun bindHideDisclaimerChannelsCacheProviderDelegate(
            impl: HideDisclaimerChannelsCacheProviderDelegateImpl,
        ): HideDisclaimerChannelsCacheProviderDelegate

        @Binds
        fun bindAuthorizedBlockedAuthorCacheProviderDelegate(
            impl: AuthorizedBlockedAuthorCacheProviderDelegateImpl,
        ): AuthorizedBlockedAuthorCacheProviderDelegate

        @Binds
        fun bindUnAuthorizedBlockedAuthorCacheProviderDelegate(
            impl: UnAuthorizedBlockedAuthorCacheProviderDelegateImpl,
        ): UnAuthorizedBlockedAuthorCacheProviderDelegate

        @Binds
        fun bindBlockedChannelCacheProviderDelegate(
            impl: BlockedChannelCacheProviderDelegateImpl,
        ): BlockedChannelCacheProviderDelegate
    }
}
