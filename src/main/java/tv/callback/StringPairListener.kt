/*
 * Extends RecordStore and redeclares its put for string keys and values as abstract.
 */
package tv.callback

import storage.records.RecordStore

interface StringPairListener : RecordStore {
    override fun put(key: String, value: String)
}
