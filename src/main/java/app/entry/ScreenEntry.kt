/*
 * Entry holding a screen string, typed with EntryType's feed code.
 */
package app.entry

class ScreenEntry(val screen: String) : EntryType(getTypeFeed())
