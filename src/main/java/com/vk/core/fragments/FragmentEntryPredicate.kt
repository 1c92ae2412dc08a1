/*
 * Decides whether a saved entry and a current fragment entry match; either may be null.
 */
package com.vk.core.fragments

fun interface FragmentEntryPredicate {
    fun areFragmentsEquals(saved: FragmentEntry?, current: FragmentEntry?): Boolean
}
