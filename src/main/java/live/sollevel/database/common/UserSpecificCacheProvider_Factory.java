package live.sollevel.database.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

import location.LocationDelegate;

import di.InstanceFactory;

/**
 * Creates a new UserSpecificCacheProvider on every get(). Each of the five dependencies is pulled
 * fresh from its own provider.
 */
public final class UserSpecificCacheProvider_Factory implements InstanceFactory<UserSpecificCacheProvider> {
  private final InstanceFactory<Context> contextProvider;

  private final InstanceFactory<LocationDelegate> userChannelProvider;

  private final InstanceFactory<UserSpecificCacheDao> userSpecificCacheDaoProvider;

  private final InstanceFactory<Moshi> moshiProvider;

  private final InstanceFactory<SharedPreferences> sharedPreferencesProvider;

  private UserSpecificCacheProvider_Factory(InstanceFactory<Context> contextProvider,
      InstanceFactory<LocationDelegate> userChannelProvider,
      InstanceFactory<UserSpecificCacheDao> userSpecificCacheDaoProvider, InstanceFactory<Moshi> moshiProvider,
      InstanceFactory<SharedPreferences> sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.userChannelProvider = userChannelProvider;
    this.userSpecificCacheDaoProvider = userSpecificCacheDaoProvider;
    this.moshiProvider = moshiProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static UserSpecificCacheProvider_Factory create(InstanceFactory<Context> contextProvider,
      InstanceFactory<LocationDelegate> userChannelProvider,
      InstanceFactory<UserSpecificCacheDao> userSpecificCacheDaoProvider, InstanceFactory<Moshi> moshiProvider,
      InstanceFactory<SharedPreferences> sharedPreferencesProvider) {
    return new UserSpecificCacheProvider_Factory(contextProvider, userChannelProvider, userSpecificCacheDaoProvider, moshiProvider, sharedPreferencesProvider);
  }

  /**
   * Argument order must match the UserSpecificCacheProvider constructor: context,
   * LocationDelegate, DAO, Moshi, SharedPreferences. Every position has a distinct type, so
   * swapping two arguments fails to compile.
   */
  public static UserSpecificCacheProvider newInstance(Context context,
      LocationDelegate userChannel, UserSpecificCacheDao userSpecificCacheDao, Moshi moshi,
      SharedPreferences sharedPreferences) {
    return new UserSpecificCacheProvider(context, userChannel, userSpecificCacheDao, moshi, sharedPreferences);
  }

  @Override
  public UserSpecificCacheProvider get() {
    // Providers are called left to right. If one throws, construction stops and later providers
    // are never asked.
    return newInstance(contextProvider.get(), userChannelProvider.get(), userSpecificCacheDaoProvider.get(), moshiProvider.get(), sharedPreferencesProvider.get());
  }
}
