/*
 * Entry holding a URL string, with a type code chosen by the caller.
 */
package app.entry

class UrlEntry(val url: String, type: Int) : EntryType(type)
