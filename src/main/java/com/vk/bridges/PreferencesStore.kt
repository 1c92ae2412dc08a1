/*
 * Saves Bundle arguments under string keys and reports which keys exist.
 */
package com.vk.bridges

import android.os.Bundle

interface PreferencesStore {

    fun getKeys(): Set<String>
    fun contains(key: String, start: Int, end: Int): Boolean
    fun save(key: String, args: Bundle)
}
