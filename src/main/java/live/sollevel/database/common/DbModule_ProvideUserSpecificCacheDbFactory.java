package live.sollevel.database.common;

import android.content.Context;

import di.InstanceFactory;
import di.ProvisionChecks;

/**
 * Builds a UserSpecificCacheDb from the Context provider on each get(). Nothing is memoized, so
 * reuse depends on DbModule.
 */
public final class DbModule_ProvideUserSpecificCacheDbFactory
    implements InstanceFactory<UserSpecificCacheDb> {
  private final InstanceFactory<Context> contextProvider;

  private DbModule_ProvideUserSpecificCacheDbFactory(InstanceFactory<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static DbModule_ProvideUserSpecificCacheDbFactory create(
      InstanceFactory<Context> contextProvider) {
    return new DbModule_ProvideUserSpecificCacheDbFactory(contextProvider);
  }

  /**
   * Static entry for callers that already hold a Context. It applies the same check as get().
   */
  public static UserSpecificCacheDb provideUserSpecificCacheDb(Context context) {
    return ProvisionChecks.checkNotNull(DbModule.INSTANCE.provideUserSpecificCacheDb(context));
  }

  @Override
  public UserSpecificCacheDb get() {
    return provideUserSpecificCacheDb(contextProvider.get());
  }
}
