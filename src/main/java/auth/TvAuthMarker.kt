/*
 * Declares no members; implementing it tags a type without adding any behaviour.
 */
package auth

public interface TvAuthMarker
