/*
 * Supplies UserSpecificCacheDb instances: get() resolves an Android Context from its provider,
 * lets the module build the database from it, and rejects a null result through the not-null
 * check.
 */
package live.sollevel.database.common;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import di.ProvisionChecks;

public final class DbModule_ProvideUserSpecificCacheDbFactory
    implements Factory<UserSpecificCacheDb> {
  private final Provider<Context> contextProvider;

  private DbModule_ProvideUserSpecificCacheDbFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static DbModule_ProvideUserSpecificCacheDbFactory create(
      Provider<Context> contextProvider) {
    return new DbModule_ProvideUserSpecificCacheDbFactory(contextProvider);
  }

  public static UserSpecificCacheDb provideUserSpecificCacheDb(Context context) {
    // Usable without a factory instance; the module, not this class, decides how the database is
    // built from the context.
    return ProvisionChecks.checkNotNull(DbModule.INSTANCE.provideUserSpecificCacheDb(context));
  }

  @Override
  public UserSpecificCacheDb get() {
    // Each call resolves the context anew and asks the module again; no instance is kept.
    return provideUserSpecificCacheDb(contextProvider.get());
  }
}
