/*
 * Holds one string record: its key, its value and its tag.
 */
package storage.records

class KeyValueRecord(val key: String, val value: String, val tag: String) {
    companion object
}
