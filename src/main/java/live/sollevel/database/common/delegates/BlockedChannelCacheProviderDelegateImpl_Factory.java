package live.sollevel.database.common.delegates;

import live.sollevel.database.common.CacheProvider;

import di.InstanceFactory;

/**
 * Each get() builds a new delegate around the CacheProvider returned at that call. Delegates are
 * never reused here.
 */
public final class BlockedChannelCacheProviderDelegateImpl_Factory implements InstanceFactory<BlockedChannelCacheProviderDelegateImpl> {
  private final InstanceFactory<CacheProvider> cacheProvider;

  private BlockedChannelCacheProviderDelegateImpl_Factory(InstanceFactory<CacheProvider> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  public static BlockedChannelCacheProviderDelegateImpl_Factory create(
      InstanceFactory<CacheProvider> cacheProvider) {
    return new BlockedChannelCacheProviderDelegateImpl_Factory(cacheProvider);
  }

  /**
   * Direct construction for callers already holding a CacheProvider. No provider lookup happens.
   */
  public static BlockedChannelCacheProviderDelegateImpl newInstance(CacheProvider cacheProvider) {
    return new BlockedChannelCacheProviderDelegateImpl(cacheProvider);
  }

  @Override
  public BlockedChannelCacheProviderDelegateImpl get() {
    return newInstance(cacheProvider.get());
  }
}
