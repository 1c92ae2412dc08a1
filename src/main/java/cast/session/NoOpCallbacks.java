/*
 * Empty ScopeItemBinder.AutoPlayListener that adds no members of its own.
 */
package cast.session;

public final class NoOpCallbacks implements ScopeItemBinder.AutoPlayListener {
}
