/*
 * Declares only an empty nested Callback interface with no methods.
 */
package ads.display;

public interface AdCallbacks {
    interface Callback {
    }
}
