/*
 * Entry holding a text string, typed with EntryType's menu code.
 */
package app.entry

class FeedEntry(val text: String) : EntryType(getTypeMenu())
