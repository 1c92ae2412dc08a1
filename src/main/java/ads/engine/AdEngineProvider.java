/*
 * Factory contract whose single method yields an AdEngine.
 */
package ads.engine;

public interface AdEngineProvider {
    AdEngine createEngine();
}
