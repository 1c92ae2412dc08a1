/*
 * Builds UnAuthorizedBlockedAuthorCacheProviderDelegateImpl, a type imported from another package,
 * around one CacheProvider. create() keeps the provider for later, and get() resolves it and hands
 * the value to newInstance(), which calls the constructor directly.
 */
package live.sollevel.database.common.delegates;

import live.sollevel.database.common.CacheProvider;
import live.vkplay.database.common.delegates.UnAuthorizedBlockedAuthorCacheProviderDelegateImpl;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UnAuthorizedBlockedAuthorCacheProviderDelegateImpl_Factory implements Factory<UnAuthorizedBlockedAuthorCacheProviderDelegateImpl> {
  private final Provider<CacheProvider> cacheProvider;

  private UnAuthorizedBlockedAuthorCacheProviderDelegateImpl_Factory(
      Provider<CacheProvider> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  public static UnAuthorizedBlockedAuthorCacheProviderDelegateImpl_Factory create(
      Provider<CacheProvider> cacheProvider) {
    return new UnAuthorizedBlockedAuthorCacheProviderDelegateImpl_Factory(cacheProvider);
  }

  public static UnAuthorizedBlockedAuthorCacheProviderDelegateImpl newInstance(
      CacheProvider cacheProvider) {
    // Builds the delegate directly, with no null check on the argument and no reuse of an earlier
    // instance.
    return new UnAuthorizedBlockedAuthorCacheProviderDelegateImpl(cacheProvider);
  }

  @Override
  public UnAuthorizedBlockedAuthorCacheProviderDelegateImpl get() {
    // Every call produces a separate delegate; any sharing would come from the CacheProvider the
    // provider returns.
    return newInstance(cacheProvider.get());
  }
}
