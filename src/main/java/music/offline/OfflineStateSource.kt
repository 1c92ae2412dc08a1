/*
 * Declares an interface with no members, usable only as a type tag.
 */
package music.offline

interface OfflineStateSource {
}
