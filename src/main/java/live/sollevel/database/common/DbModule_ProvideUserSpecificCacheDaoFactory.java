/*
 * Supplies UserSpecificCacheDao instances on demand: get() fetches a UserSpecificCacheDb from the
 * stored provider and passes it to the module's provide method, whose result must pass a not-null
 * check before it is returned.
 */
package live.sollevel.database.common;

import dagger.internal.Factory;
import javax.inject.Provider;
import di.ProvisionChecks;

public final class DbModule_ProvideUserSpecificCacheDaoFactory implements Factory<UserSpecificCacheDao> {
  private final Provider<UserSpecificCacheDb> userSpecificCacheDbProvider;

  private DbModule_ProvideUserSpecificCacheDaoFactory(
      Provider<UserSpecificCacheDb> userSpecificCacheDbProvider) {
    this.userSpecificCacheDbProvider = userSpecificCacheDbProvider;
  }

  public static DbModule_ProvideUserSpecificCacheDaoFactory create(
      Provider<UserSpecificCacheDb> userSpecificCacheDbProvider) {
    return new DbModule_ProvideUserSpecificCacheDaoFactory(userSpecificCacheDbProvider);
  }

  /**
   * Static path usable without a factory instance; a null from the module method is rejected by
   * the check instead of being returned.
   */
  public static UserSpecificCacheDao provideUserSpecificCacheDao(UserSpecificCacheDb db) {
    return ProvisionChecks.checkNotNull(DbModule.INSTANCE.provideUserSpecificCacheDao(db));
  }

  @Override
  public UserSpecificCacheDao get() {
    // Nothing is cached here, so each call asks the provider for the database again.
    return provideUserSpecificCacheDao(userSpecificCacheDbProvider.get());
  }
}
