/*
 * Builds HideDisclaimerChannelsCacheProviderDelegateImpl, a type imported from another package,
 * around one CacheProvider. create() stores the provider, and get() resolves it and forwards the
 * value to newInstance(), which calls the constructor.
 */
package live.sollevel.database.common.delegates;

import live.sollevel.database.common.CacheProvider;
import live.vkplay.database.common.delegates.HideDisclaimerChannelsCacheProviderDelegateImpl;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HideDisclaimerChannelsCacheProviderDelegateImpl_Factory implements Factory<HideDisclaimerChannelsCacheProviderDelegateImpl> {
  private final Provider<CacheProvider> cacheProvider;

  private HideDisclaimerChannelsCacheProviderDelegateImpl_Factory(
      Provider<CacheProvider> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  public static HideDisclaimerChannelsCacheProviderDelegateImpl_Factory create(
      Provider<CacheProvider> cacheProvider) {
    return new HideDisclaimerChannelsCacheProviderDelegateImpl_Factory(cacheProvider);
  }

  public static HideDisclaimerChannelsCacheProviderDelegateImpl newInstance(
      CacheProvider cacheProvider) {
    // Static path for building the delegate from an already resolved CacheProvider; the argument
    // is not checked for null.
    return new HideDisclaimerChannelsCacheProviderDelegateImpl(cacheProvider);
  }

  @Override
  public HideDisclaimerChannelsCacheProviderDelegateImpl get() {
    // Resolves the provider again on each call and returns a new delegate.
    return newInstance(cacheProvider.get());
  }
}
