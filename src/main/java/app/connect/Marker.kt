/*
 * Declares an empty interface with no members to implement.
 */
package app.connect

public interface Marker
