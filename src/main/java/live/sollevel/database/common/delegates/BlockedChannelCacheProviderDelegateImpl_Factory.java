/*
 * Builds BlockedChannelCacheProviderDelegateImpl, a type imported from a package other than this
 * factory's, around one CacheProvider. get() resolves the stored provider and passes the value
 * through newInstance() to the constructor.
 */
package live.sollevel.database.common.delegates;

import live.sollevel.database.common.CacheProvider;
import live.vkplay.database.common.delegates.BlockedChannelCacheProviderDelegateImpl;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BlockedChannelCacheProviderDelegateImpl_Factory implements Factory<BlockedChannelCacheProviderDelegateImpl> {
  private final Provider<CacheProvider> cacheProvider;

  private BlockedChannelCacheProviderDelegateImpl_Factory(Provider<CacheProvider> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  public static BlockedChannelCacheProviderDelegateImpl_Factory create(
      Provider<CacheProvider> cacheProvider) {
    return new BlockedChannelCacheProviderDelegateImpl_Factory(cacheProvider);
  }

  public static BlockedChannelCacheProviderDelegateImpl newInstance(CacheProvider cacheProvider) {
    // Constructs directly, so the delegate can be made without injection when a CacheProvider is
    // already at hand.
    return new BlockedChannelCacheProviderDelegateImpl(cacheProvider);
  }

  @Override
  public BlockedChannelCacheProviderDelegateImpl get() {
    // Not memoized; each call yields a distinct delegate instance.
    return newInstance(cacheProvider.get());
  }
}
