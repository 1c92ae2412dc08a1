/*
 * Final class without fields or methods, so it carries nothing.
 */
package app.ads;

public final class ReservedMarker {
}
