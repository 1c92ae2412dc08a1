package com.vk.core.fragments

/**
 * Interface for comparing [FragmentEntry] instances
 */
interface FragmentEntryMatcher {
    /**
     * Compares two [FragmentEntry] instances applying specific rules
     * @param entry1 Object for comparing with [entry2]
     * @param entry2 Object for comparing with [entry1]
     * @return true if objects are matches, false otherwise
     */
    fun matches(entry1: FragmentEntry, entry2: FragmentEntry): Boolean
}
