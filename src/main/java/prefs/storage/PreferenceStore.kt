/*
 * Narrows RecordStore to string preferences, stored and found by owner and key.
 */
package prefs.storage

import storage.records.RecordStore

/**
 * The source of string preferences.
 */
internal interface PreferenceStore : RecordStore {
    override fun update(owner: String, key: String, json: String)

    override fun find(owner: String, key: String): String?

}
