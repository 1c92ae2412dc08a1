/*
 * Builds a UserSpecificCacheProvider from five injected providers. create() stores the providers,
 * and each get() resolves them, in the order of the constructor's parameters, and hands the values
 * to newInstance(). Unlike the module-backed factories, nothing here checks the result for null,
 * and no instance is reused between calls.
 */
package live.sollevel.database.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

import account.LocationDelegate;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserSpecificCacheProvider_Factory implements Factory<UserSpecificCacheProvider> {
  private final Provider<Context> contextProvider;

  /**
   * The field name does not match its type: this holds the LocationDelegate that the constructor
   * receives as its userChannel argument.
   */
  private final Provider<LocationDelegate> userChannelProvider;

  private final Provider<UserSpecificCacheDao> userSpecificCacheDaoProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private UserSpecificCacheProvider_Factory(Provider<Context> contextProvider,
      Provider<LocationDelegate> userChannelProvider,
      Provider<UserSpecificCacheDao> userSpecificCacheDaoProvider, Provider<Moshi> moshiProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.userChannelProvider = userChannelProvider;
    this.userSpecificCacheDaoProvider = userSpecificCacheDaoProvider;
    this.moshiProvider = moshiProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static UserSpecificCacheProvider_Factory create(Provider<Context> contextProvider,
      Provider<LocationDelegate> userChannelProvider,
      Provider<UserSpecificCacheDao> userSpecificCacheDaoProvider, Provider<Moshi> moshiProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UserSpecificCacheProvider_Factory(contextProvider, userChannelProvider, userSpecificCacheDaoProvider, moshiProvider, sharedPreferencesProvider);
  }

  /**
   * Calls the constructor directly, so callers outside injection can build a provider from ready
   * values in the same parameter order.
   */
  public static UserSpecificCacheProvider newInstance(Context context,
      LocationDelegate userChannel, UserSpecificCacheDao userSpecificCacheDao, Moshi moshi,
      SharedPreferences sharedPreferences) {
    return new UserSpecificCacheProvider(context, userChannel, userSpecificCacheDao, moshi, sharedPreferences);
  }

  @Override
  public UserSpecificCacheProvider get() {
    // Every get() returns a fresh provider built from freshly resolved dependencies.
    return newInstance(contextProvider.get(), userChannelProvider.get(), userSpecificCacheDaoProvider.get(), moshiProvider.get(), sharedPreferencesProvider.get());
  }
}
