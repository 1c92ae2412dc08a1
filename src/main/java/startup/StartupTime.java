/*
 * Immutable record of one startup instant read from three clocks and returned through the
 * StartupTimeSource getters. Equality and hashing cover all three values, and toString lists them.
 */
package startup;

/** Holds a startup timestamp in three different clocks. */
public final class StartupTime extends StartupTimeSource {

  public final long epochMillis;
  public final long elapsedRealtimeMillis;
  public final long uptimeMillis;

  public StartupTime(long epochMillis, long elapsedRealtimeMillis, long uptimeMillis) {
    this.epochMillis = epochMillis;
    this.elapsedRealtimeMillis = elapsedRealtimeMillis;
    this.uptimeMillis = uptimeMillis;
  }

  @Override
  public long getElapsedRealtime() {
    return elapsedRealtimeMillis;
  }

  @Override
  public long getEpochMillis() {
    return epochMillis;
  }

  @Override
  public long getUptimeMillis() {
    return uptimeMillis;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Any StartupTimeSource is compared through its getters, so another implementation holding the
    // same three values equals this one.
    if (obj instanceof StartupTimeSource) {
      StartupTimeSource that = (StartupTimeSource) obj;
      return epochMillis == (that.getEpochMillis())
          && elapsedRealtimeMillis == (that.getElapsedRealtime())
          && uptimeMillis == (that.getUptimeMillis());
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Each long is folded to an int by xoring its high and low halves, e.g. 2^32 + 5 gives 1 ^
    // (2^32 + 5) = 2^32 + 4, whose int cast is 4, then mixed in with the 1000003 multiplier.
    h$ ^= (int) ((epochMillis >>> 32) ^ epochMillis);
    h$ *= 1000003;
    h$ ^= (int) ((elapsedRealtimeMillis >>> 32) ^ elapsedRealtimeMillis);
    h$ *= 1000003;
    h$ ^= (int) ((uptimeMillis >>> 32) ^ uptimeMillis);
    return h$;
  }

  @Override
  public String toString() {
    return "StartupTime{"
        + "epochMillis=" + epochMillis + ", "
        + "elapsedRealtime=" + elapsedRealtimeMillis + ", "
        + "uptimeMillis=" + uptimeMillis
        + "}";
  }
}
