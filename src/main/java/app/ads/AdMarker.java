/*
 * Declares an interface with no methods, so implementing it needs no code.
 */
package app.ads;

public interface AdMarker {}
