package live.sollevel.database.common.delegates;

import live.sollevel.database.common.CacheProvider;

import di.InstanceFactory;

/**
 * Each get() wraps whatever CacheProvider its factory returns at that moment in a new delegate. No
 * instance is shared between calls.
 */
public final class UnAuthorizedBlockedAuthorCacheProviderDelegateImpl_Factory implements InstanceFactory<UnAuthorizedBlockedAuthorCacheProviderDelegateImpl> {
  private final InstanceFactory<CacheProvider> cacheProvider;

  private UnAuthorizedBlockedAuthorCacheProviderDelegateImpl_Factory(
      InstanceFactory<CacheProvider> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  public static UnAuthorizedBlockedAuthorCacheProviderDelegateImpl_Factory create(
      InstanceFactory<CacheProvider> cacheProvider) {
    return new UnAuthorizedBlockedAuthorCacheProviderDelegateImpl_Factory(cacheProvider);
  }

  /**
   * Static path for callers that already hold a CacheProvider. It skips the provider lookup
   * entirely.
   */
  public static UnAuthorizedBlockedAuthorCacheProviderDelegateImpl newInstance(
      CacheProvider cacheProvider) {
    return new UnAuthorizedBlockedAuthorCacheProviderDelegateImpl(cacheProvider);
  }

  @Override
  public UnAuthorizedBlockedAuthorCacheProviderDelegateImpl get() {
    return newInstance(cacheProvider.get());
  }
}
