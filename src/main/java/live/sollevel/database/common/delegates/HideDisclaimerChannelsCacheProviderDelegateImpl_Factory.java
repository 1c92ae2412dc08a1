package live.sollevel.database.common.delegates;

import live.sollevel.database.common.CacheProvider;

import di.InstanceFactory;

/**
 * Each get() wraps whatever CacheProvider its factory returns at that moment in a new delegate. No
 * instance is shared between calls.
 */
public final class HideDisclaimerChannelsCacheProviderDelegateImpl_Factory implements InstanceFactory<HideDisclaimerChannelsCacheProviderDelegateImpl> {
  private final InstanceFactory<CacheProvider> cacheProvider;

  private HideDisclaimerChannelsCacheProviderDelegateImpl_Factory(
      InstanceFactory<CacheProvider> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  public static HideDisclaimerChannelsCacheProviderDelegateImpl_Factory create(
      InstanceFactory<CacheProvider> cacheProvider) {
    return new HideDisclaimerChannelsCacheProviderDelegateImpl_Factory(cacheProvider);
  }

  /**
   * Static path for callers that already hold a CacheProvider. It skips the provider lookup
   * entirely.
   */
  public static HideDisclaimerChannelsCacheProviderDelegateImpl newInstance(
      CacheProvider cacheProvider) {
    return new HideDisclaimerChannelsCacheProviderDelegateImpl(cacheProvider);
  }

  @Override
  public HideDisclaimerChannelsCacheProviderDelegateImpl get() {
    return newInstance(cacheProvider.get());
  }
}
