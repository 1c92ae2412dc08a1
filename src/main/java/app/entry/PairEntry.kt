/*
 * Entry holding two strings, with a type code chosen by the caller. The empty companion gives a
 * PairEntry.Companion receiver for extensions.
 */
package app.entry

class PairEntry(val first: String, val second: String, type: Int) : EntryType(type) {
    companion object
}
