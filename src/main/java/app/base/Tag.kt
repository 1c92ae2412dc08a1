/*
 * Declares Tag, an empty interface with no members to implement.
 */
package app.base

public interface Tag
