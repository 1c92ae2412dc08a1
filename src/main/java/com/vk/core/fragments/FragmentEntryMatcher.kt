package com.vk.core.fragments

/**
 * Interface for comparing [FragmentEntry] instances
 */
interface FragmentEntryMatcher {
    /**
     * Compares two [FragmentEntry] instances applying specific rules
     * @param first Object for comparing with [second]
     * @param second Object for comparing with [first]
     * @return true if objects are matches, false otherwise
     */
    fun areFragmentsEquals(first: FragmentEntry?, second: FragmentEntry?): Boolean
}
