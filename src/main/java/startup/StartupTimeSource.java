package startup;

/** A startup timestamp read in three clocks: wall clock, elapsed realtime and uptime. */
public abstract class StartupTimeSource {

  public abstract long getElapsedRealtime();

  public abstract long getEpochMillis();

  public abstract long getUptimeMillis();
}
