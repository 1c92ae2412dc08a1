/*
 * Contract for string key-value storage: put, tag-aware update and lookup, and listing the records
 * for a tag.
 */
package storage.records

interface RecordStore {
    fun put(key: String, value: String)
    fun update(key: String, value: String, tag: String)
    fun find(key: String, tag: String): String?
    fun listRecords(tag: String): List<KeyValueRecord>
}
