/*
 * Entry holding a title string, with the fixed type code 4.
 */
package app.entry

class TextEntry(val title: String) : EntryType(4)
