/*
 * Checked exception with two private nullable strings for a message and a code name.
 */
package com.vk.catalog2.auto

class AndroidAutoException : Exception() {
    private var msg: String? = null
    private var codeName: String? = null

    companion object
}
