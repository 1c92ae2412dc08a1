/*
 * Mutable holder for a single enabled flag, false until set.
 */
package startup;

public final class StartupState {
  public boolean enabled;
}
