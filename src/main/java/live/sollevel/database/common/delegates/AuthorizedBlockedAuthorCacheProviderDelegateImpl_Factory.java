/*
 * Builds AuthorizedBlockedAuthorCacheProviderDelegateImpl from a single CacheProvider. create()
 * keeps the provider, and get() resolves it and passes the result to the delegate's constructor
 * through newInstance().
 */
package live.sollevel.database.common.delegates;

import live.sollevel.database.common.CacheProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthorizedBlockedAuthorCacheProviderDelegateImpl_Factory implements Factory<AuthorizedBlockedAuthorCacheProviderDelegateImpl> {
  private final Provider<CacheProvider> cacheProvider;

  private AuthorizedBlockedAuthorCacheProviderDelegateImpl_Factory(
      Provider<CacheProvider> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  public static AuthorizedBlockedAuthorCacheProviderDelegateImpl_Factory create(
      Provider<CacheProvider> cacheProvider) {
    return new AuthorizedBlockedAuthorCacheProviderDelegateImpl_Factory(cacheProvider);
  }

  public static AuthorizedBlockedAuthorCacheProviderDelegateImpl newInstance(
      CacheProvider cacheProvider) {
    // No null check or caching: the delegate receives whatever the argument is.
    return new AuthorizedBlockedAuthorCacheProviderDelegateImpl(cacheProvider);
  }

  @Override
  public AuthorizedBlockedAuthorCacheProviderDelegateImpl get() {
    // A new delegate is built on each call, and the cache provider is resolved each time.
    return newInstance(cacheProvider.get());
  }
}
