/*
 * Declares GroupMarker, an interface with no members to implement.
 */
package shape

interface GroupMarker
