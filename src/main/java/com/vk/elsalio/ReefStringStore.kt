package com.vk.elsalio

/**
 * A string storage.
 */
public interface ReefStringStore {

    /**
     * Store string.
     */
    public fun store(key: String, value: String)

    /**
     * Get string.
     */
    public fun getString(key: String, default: String): String
}
