/*
 * Final class that declares no members; it cannot be subclassed.
 */
package ads.display;

public final class AdConstants {
}
